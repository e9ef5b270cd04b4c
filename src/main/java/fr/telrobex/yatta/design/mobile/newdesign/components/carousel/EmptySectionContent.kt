/*
 * Holds two Android resource ids, an icon and a text, for an empty section.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

data class EmptySectionContent(
    val iconResId: Int,
    val textResId: Int
)
