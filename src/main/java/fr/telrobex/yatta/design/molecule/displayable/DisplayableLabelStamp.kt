/*
 * Pairs a label text with a LabelStamp type, and both are required.
 */
package fr.telrobex.yatta.design.molecule.displayable

import fr.telrobex.yatta.design.atom.LabelStamp

data class DisplayableLabelStamp(
    val type: LabelStamp.LabelStampType,
    val label: String
)
