/*
 * Bundles one gradient stroke's arc radius, stroke width and float-to-colour stop pairs.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.border

import androidx.compose.ui.graphics.Color

data class GradientLayer(
    val arcRadius: Float,
    val strokeWidth: Float,
    val colorStops: Array<Pair<Float, Color>>,
)
