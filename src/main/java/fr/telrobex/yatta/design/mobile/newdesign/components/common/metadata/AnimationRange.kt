/*
 * Holds a start and end value for an animated range, defaulting to 0 to 1.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata

data class AnimationRange(
    val start: Float = 0f,
    val end: Float = 1f
)
