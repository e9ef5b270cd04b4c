/*
 * Supplies a collection page's graph with its collection id, an optional deep link, a
 * CollectionPageApiService made on the graph's Retrofit and the fragment's
 * CollectionPageViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.repositories.CollectionPageApiService
import fr.telrobex.yatta.presentation.presenter.collection.CollectionPageViewModel
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel
import retrofit2.Retrofit

/**
 * Dagger module of a phone View page; CollectionModule.kt holds the Koin
 * module of this name.
 */
@Module
class CollectionModule(private val collectionId: String, private val fragment: Fragment, private val deepLinkUrl: String?) {

    @Provides
    fun provideCollectionId(): String = collectionId

    @Provides
    fun provideDeepLinkUrl(): String? = deepLinkUrl

    @Provides
    internal fun provideService(retrofit: Retrofit): CollectionPageApiService = retrofit.create(CollectionPageApiService::class.java)

    /**
     * Typed as PageViewModel for its injection sites. The instance is the CollectionPageViewModel
     * kept in the fragment's ViewModelStore, so later injections reuse it instead of calling the
     * factory again.
     */
    @Provides
    fun provideViewModel(factory: CollectionViewModelFactory): PageViewModel =
        ViewModelProvider(fragment, factory)[CollectionPageViewModel::class.java]
}
