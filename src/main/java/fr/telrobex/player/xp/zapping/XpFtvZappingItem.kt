/*
 * Holds one zapping row. duration sets the progress bar, and an empty additionalTitle hides the
 * description.
 */
package fr.telrobex.player.xp.zapping

data class XpFtvZappingItem(
    val id: String,
    val icon: XpFtvZappingIcon,
    val mainTitle: String,
    val duration: Int,
    val startTime: String,
    val endTime: String,
    val additionalTitle: String?
)
