/*
 * Pairs an id and an optional section type with the button label content of one carousel item.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType

data class BottomItem(
    val id: Int,
    val sectionType: String? = null,
    val content: ButtonLabelType,
)
