/*
 * Supplies a composite page's graph with its id, an optional deep link and the fragment's
 * CompositePageViewModel, exposed as PageViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.presentation.presenter.composite.CompositePageViewModel
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel

/**
 * Dagger module of a phone View page; CompositePageModule.kt holds the Koin
 * module of this name.
 */
@Module
class CompositePageModule(private val compositeId: String, private val deepLinkUrl: String?, private val fragment: Fragment) {

    @Provides
    fun provideCompositeId(): String = compositeId

    @Provides
    fun provideDeepLinkUrl(): String? = deepLinkUrl

    /**
     * ViewModelProvider returns the instance stored for the fragment if one exists, so the factory
     * builds the view model once per fragment store.
     */
    @Provides
    fun provideViewModel(factory: CompositePageViewModelFactory): PageViewModel =
        ViewModelProvider(fragment, factory)[CompositePageViewModel::class.java]
}
