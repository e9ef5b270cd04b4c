/*
 * Holds the channel header's logo, of any type, and its optional background URL.
 */
package fr.telrobex.androidtv.channel.presentation

data class ChannelHeaderUiState(
    val logo: Any?,
    val backgroundUrl: String?,
)
