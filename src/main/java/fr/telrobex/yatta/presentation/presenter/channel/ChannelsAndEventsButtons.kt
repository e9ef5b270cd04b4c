/*
 * Holds the channel buttons and event buttons together as one value.
 */
package fr.telrobex.yatta.presentation.presenter.channel

import fr.telrobex.yatta.domain.event.DisplayableEvent

data class ChannelsAndEventsButtons(
    val channels: List<DisplayableChannel>,
    val events: List<DisplayableEvent>,
)
