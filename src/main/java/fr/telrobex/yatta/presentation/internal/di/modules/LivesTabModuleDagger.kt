/*
 * Supplies the lives tab page's dependencies: a live API service made from the injected Retrofit,
 * a fixed refresh delay, and a view model kept by the fragment.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.repositories.LiveApiService
import fr.telrobex.yatta.presentation.presenter.video.LivesTabViewModel
import retrofit2.Retrofit

/**
 * Dagger module of a phone View page; LivesTabModule.kt holds the Koin
 * module of this name.
 */
@Module
class LivesTabModule(private val fragment: Fragment) {

    @Provides
    fun provideService(retrofit: Retrofit): LiveApiService = retrofit.create(LiveApiService::class.java)

    @Provides
    fun provideRefreshDelay(): Long = 60_000L

    /**
     * ViewModelProvider reuses the instance already in the fragment's store, so the factory builds
     * it only once per store.
     */
    @Provides
    fun provideViewModel(factory: LivesTabViewModelFactory): LivesTabViewModel =
        ViewModelProvider(fragment, factory)[LivesTabViewModel::class.java]
}
