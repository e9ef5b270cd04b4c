/*
 * Binds the see-all page's section link and deep page type given at construction, a generic
 * headline API service on the injected Retrofit, and the see-all view model held in the fragment's
 * store.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.repositories.GenericHeadlineRepositoryImpl
import fr.telrobex.yatta.presentation.presenter.DeepPageType
import fr.telrobex.yatta.presentation.presenter.SeeAllViewModel
import retrofit2.Retrofit

/**
 * Dagger module of a phone View page; SeeAllDeepPageModule.kt holds the Koin
 * module of this name.
 */
@Module
class SeeAllDeepPageModule(private val sectionLink: String, private val deepPageType: DeepPageType, private val fragment: Fragment) {

    @Provides
    fun provideSectionLink(): String = sectionLink

    @Provides
    fun providesDeepPageType(): DeepPageType = deepPageType

    @Provides
    internal fun provideService(retrofit: Retrofit): GenericHeadlineRepositoryImpl.GenericHeadlineApiService = retrofit.create(GenericHeadlineRepositoryImpl.GenericHeadlineApiService::class.java)

    /**
     * Reused from the fragment's store when present, so the factory builds it only once while that
     * store lives.
     */
    @Provides
    fun provideViewModel(factory: SeeAllViewModelFactory): SeeAllViewModel =
        ViewModelProvider(fragment, factory)[SeeAllViewModel::class.java]
}
