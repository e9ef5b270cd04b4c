/*
 * Pairs the string resource ids for one licence's title and body text.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.dialog.licences

data class Licence(
    val titleResId: Int,
    val bodyResId: Int,
)
