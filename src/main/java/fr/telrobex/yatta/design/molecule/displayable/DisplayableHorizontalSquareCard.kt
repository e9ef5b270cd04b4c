/*
 * Holds a square-image horizontal card's values; every field is nullable, but diffusionLogos,
 * title and subtitle have no defaults.
 */
package fr.telrobex.yatta.design.molecule.displayable

import fr.telrobex.yatta.newdesign.DiffusionLogos

data class DisplayableHorizontalSquareCard(
    val squareImageUrl: String? = null,
    val diffusionLogos: DiffusionLogos?,
    val title: String?,
    val subtitle: String?,
)
