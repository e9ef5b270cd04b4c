/*
 * Dagger module for a subcategory page. It exposes the subcategory id, creates the subcategory API
 * service from the shared Retrofit, and gets the page's ViewModel through
 * SubcategoryPageViewModelFactory, scoped to the given fragment.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.repositories.subcategory.SubcategoryPageRepositoryImpl
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.telrobex.yatta.presentation.presenter.categories.subcategories.SubCategoryPageViewModel

import retrofit2.Retrofit

@Module
class SubcategoryPageModule(private val subcategoryId: String,
                            private val deepLinkUrl: String?,
                            private val fragment: Fragment) {

    /**
     * Bound as a plain String, so any unqualified String dependency in this graph receives the
     * subcategory id.
     */
    @Provides
    fun provideSubcategoryId() = subcategoryId

    @Provides
    internal fun provideSubcategoryPageApiService(retrofit: Retrofit): SubcategoryPageRepositoryImpl.SubcategoryApiService =
            retrofit.create(SubcategoryPageRepositoryImpl.SubcategoryApiService::class.java)

    @Provides
    fun provideViewModel(factory: SubcategoryPageViewModelFactory) =
            ViewModelProvider(fragment, factory).get(SubCategoryPageViewModel::class.java)
}
