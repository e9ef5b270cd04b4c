/*
 * Wraps an event banner as a no-argument callback that passes its event id and name to
 * onEventClick.
 */
package fr.telrobex.yatta.presentation.view.compose.common

import fr.telrobex.common.domain.EventBanner

internal class BannerClick(
    private val onEventClick: (String, String) -> Unit,
    private val banner: EventBanner
) : () -> Unit {

    fun onBannerClick() {
        onEventClick.invoke(banner.eventId, banner.eventName)
    }

    override fun invoke() {
        onBannerClick()
    }
}
