/*
 * Describes one filter option: its id, label, type and optional image.
 */
package fr.telrobex.yatta.presentation.presenter.channel

data class ChannelAndEventFilter(
    val id: String,
    val label: String,
    val type: EPGFilterType,
    val imageUrl: String?,
    val drawableResId: Int?,
)
