/*
 * Holds one track row's id, label and the selection flag the adapter flips.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

data class MediaTrackDisplayable(
    val id: Long,
    val label: String,
    var isSelected: Boolean
)
