/*
 * Maps a CSA rating code to its age-limit icon. Only the exact strings "10", "12", "16" and "18"
 * match; anything else gives null.
 */
package fr.telrobex.androidtv.common.presentation.base.mapper

import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType

class CsaIconMapper() {

    fun map(csaCode: String): TagType.Icon? =
        when (csaCode) {
            "10" -> TagType.Icon.Minus10
            "12" -> TagType.Icon.Minus12
            "16" -> TagType.Icon.Minus16
            "18" -> TagType.Icon.Minus18
            else -> null
        }
}
