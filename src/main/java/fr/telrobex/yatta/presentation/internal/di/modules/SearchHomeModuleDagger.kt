/*
 * Supplies the search home page with a search API service made from the injected Retrofit and with
 * a view model kept in the fragment's store.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.repositories.SearchApiService
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel
import fr.telrobex.yatta.presentation.presenter.search.SearchHomeViewModel
import retrofit2.Retrofit

/**
 * Dagger module of the phone View search home page; SearchHomeModule.kt holds the Koin modules.
 */
@Module
class SearchHomeModule(private val fragment: Fragment) {

    @Provides
    internal fun provideApiService(retrofit: Retrofit): SearchApiService = retrofit.create(SearchApiService::class.java)

    /**
     * Built as SearchHomeViewModel but bound as PageViewModel; an instance already in the
     * fragment's store is returned instead of a new one.
     */
    @Provides
    fun provideViewModel(factory: SearchHomeViewModelFactory): PageViewModel =
        ViewModelProvider(fragment, factory)[SearchHomeViewModel::class.java]
}
