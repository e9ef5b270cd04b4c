/*
 * Gives the categories tab's graph a CategoryApiService and the fragment's CategoriesTabViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.repositories.category.CategoryApiService
import fr.telrobex.yatta.presentation.presenter.categories.CategoriesTabViewModel
import retrofit2.Retrofit

/**
 * Dagger module of a phone View page; CategoriesTabModule.kt holds the Koin
 * module of this name.
 */
@Module
class CategoriesTabModule(private val fragment: Fragment) {

    /**
     * Unscoped, so each request makes a new Retrofit proxy of the service interface.
     */
    @Provides
    fun provideService(retrofit: Retrofit): CategoryApiService = retrofit.create(CategoryApiService::class.java)

    /**
     * Returns the view model already stored for the fragment when there is one; the factory builds
     * only the first.
     */
    @Provides
    fun provideViewModel(factory: CategoryViewModelFactory): CategoriesTabViewModel =
        ViewModelProvider(fragment, factory)[CategoriesTabViewModel::class.java]
}
