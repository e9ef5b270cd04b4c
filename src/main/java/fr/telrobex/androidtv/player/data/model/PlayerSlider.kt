/*
 * Holds an optional title together with its list of AndroidTvItem entries.
 */
package fr.telrobex.androidtv.player.data.model

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem

data class PlayerSlider(
    val title: String?,
    val items: List<AndroidTvItem>,
)
