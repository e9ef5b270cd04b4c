/*
 * Binds the event id, the optional deeplink URL and an EventPageViewModel scoped to the given
 * fragment into the graph, where the page ViewModel is exposed as PageViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.telrobex.yatta.presentation.presenter.event.EventPageViewModel
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel

@Module
class EventPageModule(
    private val eventId: String,
    private val deepLinkUrl: String?,
    private val fragment: Fragment
) {

    /**
     * Bound as a plain, unqualified String, so no other unqualified String provider may exist in
     * the same component.
     */
    @Provides
    fun provideEventId(): String = eventId

    @Provides
    fun provideDeepLinkUrl(): String? =  deepLinkUrl

    @Provides
    fun provideViewModel(factory: EventPageViewModelFactory): PageViewModel =
        ViewModelProvider(fragment, factory)[EventPageViewModel::class.java]
}
