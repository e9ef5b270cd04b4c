/*
 * Supplies the home tab's graph with a HomeApiService made on the graph's Retrofit, the optional
 * deep link given to the module, and the fragment's HomeTabViewModel exposed as PageViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.repositories.home.HomeApiService
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel
import fr.telrobex.yatta.presentation.presenter.servicepage.HomeTabViewModel
import retrofit2.Retrofit

/**
 * Dagger module of a phone View page; HomeTabModule.kt holds the Koin
 * module of this name.
 */
@Module
class HomeTabModule(private val deepLinkUrl: String?, private val fragment: Fragment) {

    @Provides
    fun provideApiService(retrofit: Retrofit): HomeApiService = retrofit.create(HomeApiService::class.java)

    @Provides
    fun provideDeepLinkUrl(): String? = deepLinkUrl

    /**
     * Stored in the fragment's ViewModelStore, so the factory builds it once per store and later
     * injections reuse it.
     */
    @Provides
    fun provideViewModel(factory: HomeTabViewModelFactory): PageViewModel =
        ViewModelProvider(fragment, factory)[HomeTabViewModel::class.java]
}
