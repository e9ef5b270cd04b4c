/*
 * Two-state flag for whether a channel header is shown.
 */
package fr.telrobex.yatta.presentation.presenter.channel

sealed class ChannelHeaderDisplayState {
    object Present : ChannelHeaderDisplayState()
    object Absent : ChannelHeaderDisplayState()
}
