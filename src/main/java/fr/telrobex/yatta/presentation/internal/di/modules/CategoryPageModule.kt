/*
 * Supplies a category page's bindings: the category id and optional deep-link URL given at
 * construction, and a PageViewModel obtained for the given fragment.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.presentation.presenter.categories.CategoryPageViewModel
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel

@Module
class CategoryPageModule(private val categoryId: String, private val deepLinkUrl: String?, private val fragment: Fragment) {

    @Provides
    fun provideCategoryId(): String = categoryId

    @Provides
    fun provideDeepLinkUrl(): String? = deepLinkUrl

    @Provides
    fun provideViewModel(factory: CategoryPageViewModelFactory): PageViewModel {
        // ViewModelProvider returns the fragment's stored CategoryPageViewModel if one exists, so
        // the factory runs only on first request.
        return ViewModelProvider(fragment, factory)[CategoryPageViewModel::class.java]
    }

}
