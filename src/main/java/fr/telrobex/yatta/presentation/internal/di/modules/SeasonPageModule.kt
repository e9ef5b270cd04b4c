/*
 * Dagger module for a season page that provides the season id, the Retrofit-backed season API
 * service and a SeasonPageViewModel held in the given fragment's ViewModelStore.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.telrobex.common.data.repositories.SeasonPageApiService
import fr.telrobex.yatta.presentation.presenter.season.SeasonPageViewModel

import retrofit2.Retrofit

@Module
class SeasonPageModule(private val seasonId: String, private val fragment: Fragment) {

    @Provides
    fun provideService(retrofit: Retrofit): SeasonPageApiService {
        return retrofit.create(SeasonPageApiService::class.java)
    }

    @Provides
    fun provideSeasonId() = seasonId

    @Provides
    fun provideViewModel(factory: SeasonPageViewModelFactory): SeasonPageViewModel {
        // Returns the model already stored for the fragment if there is one; otherwise the factory
        // builds it.
        return ViewModelProvider(fragment, factory).get(SeasonPageViewModel::class.java)
    }
}
