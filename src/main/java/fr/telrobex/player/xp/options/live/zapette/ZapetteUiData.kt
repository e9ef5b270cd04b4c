/*
 * Input read by ZapetteContent. A null second title or list means there is no second-tab data.
 */
package fr.telrobex.player.xp.options.live.zapette

data class ZapetteUiData(
    val firstTabTitle: String,
    val firstTabItems: List<ZapetteItem>,
    val secondTabTitle: String?,
    val secondTabItems: List<ZapetteItem>?,
    val selectedItemId: String?,
)
