/*
 * Supplies the search results page with a results API service built on the injected Retrofit and
 * with a view model stored with the fragment.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.repositories.SearchResultsApiService
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel
import fr.telrobex.yatta.presentation.presenter.search.SearchResultsViewModel
import retrofit2.Retrofit

/**
 * Dagger module of the phone View search results page; SearchResultsModule.kt holds the Koin module.
 */
@Module
class SearchResultsModule(private val fragment: Fragment) {

    @Provides
    internal fun provideApiService(retrofit: Retrofit): SearchResultsApiService =
        retrofit.create(SearchResultsApiService::class.java)

    /**
     * Looked up as SearchResultsViewModel and bound as PageViewModel; the fragment's store hands
     * back an existing instance, so the factory is used only on the first request.
     */
    @Provides
    fun provideViewModel(factory: SearchResultsViewModelFactory): PageViewModel =
        ViewModelProvider(fragment, factory)[SearchResultsViewModel::class.java]
}
