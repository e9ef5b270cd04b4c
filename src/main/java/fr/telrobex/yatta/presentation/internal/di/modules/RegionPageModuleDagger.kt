/*
 * Binds the region page's inputs given at construction (region id, location and optional deep-link
 * URL) and the region page view model kept in the fragment's store.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel
import fr.telrobex.yatta.presentation.presenter.region.RegionPageViewModel

/**
 * Dagger module of a phone View page; RegionPageModule.kt holds the Koin
 * module of this name.
 */
@Module
class RegionPageModule(private val regionId: String, private val location: String, private val deepLinkUrl: String?, private val fragment: Fragment) {

    @Provides
    fun provideRegionId(): String = regionId

    @Provides
    fun provideLocation(): String = location

    @Provides
    fun provideDeepLinkUrl(): String? = deepLinkUrl

    /**
     * Obtained as RegionPageViewModel and exposed as the PageViewModel type; the store returns an
     * existing instance when there is one.
     */
    @Provides
    fun provideViewModel(factory: RegionPageViewModelFactory): PageViewModel =
        ViewModelProvider(fragment, factory)[RegionPageViewModel::class.java]
}
