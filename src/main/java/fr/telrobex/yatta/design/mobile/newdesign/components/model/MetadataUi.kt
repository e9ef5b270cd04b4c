/*
 * Carries optional display metadata: a label, a bottom tag type, diffusion date and duration as
 * strings, and accessibility items that default to an empty list instead of null.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.model

import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalType
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType

data class MetadataUi(
    val label: String? = null,
    val bottomTagType: TagType? = null,
    val diffusionDate : String? = null,
    val diffusionDuration : String? = null,
    val accessibilityItems: List<CardHorizontalType.Legal> = emptyList(),
)
