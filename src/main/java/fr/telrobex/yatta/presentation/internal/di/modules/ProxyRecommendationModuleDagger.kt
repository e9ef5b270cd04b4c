package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.presentation.presenter.video.PlaylistViewModel
import fr.telrobex.yatta.presentation.presenter.video.RecommendationViewModel

/**
 * Dagger module of the recommendation sections of the phone View pages; ProxyRecommendationModule.kt
 * holds the Koin module of this name. The view model belongs to the activity, so every section of
 * a screen shares it.
 */
@Module
class ProxyRecommendationModule(private val activity: FragmentActivity) {

    @Provides
    fun provideViewModel(factory: RecommendationViewModelFactory): PlaylistViewModel =
        provideRecommendationViewModel(factory)

    @Provides
    fun provideRecommendationViewModel(factory: RecommendationViewModelFactory): RecommendationViewModel =
        ViewModelProvider(activity, factory)[RecommendationViewModel::class.java]
}
