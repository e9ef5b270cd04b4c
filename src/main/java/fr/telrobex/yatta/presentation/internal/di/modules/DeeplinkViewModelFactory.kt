/*
 * Builds the deeplink ViewModel for ViewModelProvider from the two parsers injected into this
 * factory.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.yatta.presentation.presenter.deeplinks.DeeplinkViewModel
import fr.telrobex.yatta.presentation.presenter.deeplinks.NotificationDeeplinkParser
import fr.telrobex.yatta.presentation.presenter.deeplinks.WebDeeplinkParser

import kotlinx.coroutines.Dispatchers

@Suppress("UNCHECKED_CAST")
class DeeplinkViewModelFactory(
    private val notificationDeeplinkParser: NotificationDeeplinkParser,
    private val webDeeplinkParser: WebDeeplinkParser
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always returns a DeeplinkViewModel running on Dispatchers.IO, so the
     * unchecked cast to T only holds when that class was requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DeeplinkViewModel(notificationDeeplinkParser, webDeeplinkParser, Dispatchers.IO) as T
    }

}
