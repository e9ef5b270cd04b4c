/*
 * Dagger module for a tag page. It exposes the tag path, builds the tag page API service from the
 * shared Retrofit, and gets TagPageViewModel from the fragment's ViewModelProvider.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.telrobex.common.data.repositories.TagPageApiService
import fr.telrobex.yatta.presentation.presenter.tag.TagPageViewModel

import retrofit2.Retrofit

@Module
class TagPageModule(private val tagPath: String, private val fragment: Fragment) {

    @Provides
    fun provideTagPath() = tagPath

    /**
     * The factory runs only when the fragment's store has no TagPageViewModel yet; otherwise the
     * stored instance is returned.
     */
    @Provides
    fun provideViewModel(factory: TagPageViewModelFactory) =
            ViewModelProvider(fragment, factory).get(TagPageViewModel::class.java)

    @Provides
    fun provideTagPageApiService(retrofit: Retrofit): TagPageApiService =
            retrofit.create(TagPageApiService::class.java)
}
