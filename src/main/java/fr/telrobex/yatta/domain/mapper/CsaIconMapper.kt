/*
 * Converts a CSA rating code into its legal age tag; only "10", "12", "16" and "18" map, while
 * null or any other code gives null.
 */
package fr.telrobex.yatta.domain.mapper

import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType

class CsaIconMapper {
    fun map(csaCode: String?): TagType.Legal? {
        return when (csaCode) {
            "10" -> TagType.Legal.Minus10
            "12" -> TagType.Legal.Minus12
            "16" -> TagType.Legal.Minus16
            "18" -> TagType.Legal.Minus18
            else -> null
        }
    }
}
