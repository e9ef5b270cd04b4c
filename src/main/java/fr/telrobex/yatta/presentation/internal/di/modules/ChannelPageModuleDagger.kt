/*
 * Supplies a channel page's graph with its channel id, an optional deep link and the fragment's
 * ChannelPageViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.presentation.presenter.channel.ChannelPageViewModel
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel

/**
 * Dagger module of a phone View page; ChannelPageModule.kt holds the Koin
 * module of this name.
 */
@Module
class ChannelPageModule(private val channelId: String, private val deepLinkUrl: String?, private val fragment: Fragment) {

    @Provides
    fun provideChannelId(): String = channelId

    @Provides
    fun provideDeepLinkUrl(): String? = deepLinkUrl

    /**
     * Exposed as PageViewModel, so injection sites ask for the base type. The fragment's store
     * keeps the ChannelPageViewModel, which the factory builds only once per store.
     */
    @Provides
    fun provideViewModel(factory: ChannelPageViewModelFactory): PageViewModel =
        ViewModelProvider(fragment, factory)[ChannelPageViewModel::class.java]
}
