/*
 * Dagger module for a My Videos page. It exposes the section type given to its constructor, a
 * video service built from the injected Retrofit instance, and the page view model.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.telrobex.common.data.repositories.UserVideosApiService
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.presenter.content.MyVideosPageViewModel

import retrofit2.Retrofit

@Module
class MyVideosModule(private val sectionType: SectionType, private val fragment: Fragment) {

    @Provides
    fun provideSectionType() : SectionType {
        return sectionType
    }

    @Provides
    fun provideService(retrofit: Retrofit): UserVideosApiService {
        return retrofit.create(UserVideosApiService::class.java)
    }

    @Provides
    fun provideViewModel(factory: MyVideosViewModelFactory): MyVideosPageViewModel {
        // The view model is scoped to the fragment: an instance already stored for it is returned,
        // and the factory runs only when none exists.
        return ViewModelProvider(fragment, factory).get(MyVideosPageViewModel::class.java)
    }

}
