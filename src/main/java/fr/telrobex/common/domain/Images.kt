/*
 * Groups image strings by format, each map keyed by ImageDimension and empty by default.
 */
package fr.telrobex.common.domain

data class Images(
    val square: Map<ImageDimension, String> = emptyMap(),
    val logo: Map<ImageDimension, String> = emptyMap(),
    val vignette: Map<ImageDimension, String> = emptyMap(),
    val vignette3x1: Map<ImageDimension, String> = emptyMap(),
    val vignette3x4: Map<ImageDimension, String> = emptyMap(),
    var vignette16x9: Map<ImageDimension, String> = emptyMap(),
    var background: Map<ImageDimension, String> = emptyMap(),
    val hero: Map<ImageDimension, String> = emptyMap(),
) {
    companion object {
        /**
         * Same as calling the constructor with every default.
         */
        fun buildEmptyInstance() = Images()
    }
}
