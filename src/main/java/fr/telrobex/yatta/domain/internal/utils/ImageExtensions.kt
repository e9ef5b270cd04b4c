/*
 * Picks an image URL from a map keyed by dimension. It tries widths from largest to smallest and
 * returns the first one present, or null when none of the listed widths exists.
 */
package fr.telrobex.yatta.domain.internal.utils

import fr.telrobex.common.domain.ImageDimension

/**
 * Tablets can get W_2500, while phones start at W_1024, so a map holding only W_2500 yields null
 * on a phone.
 */
fun Map<ImageDimension, String>.getBestDimension(isTablet: Boolean): String? {
    return if (isTablet) getBestDimension()
    else this[ImageDimension.W_1024]
        ?: this[ImageDimension.W_800]
        ?: this[ImageDimension.W_450]
        ?: this[ImageDimension.W_400]
        ?: this[ImageDimension.W_300]
        ?: this[ImageDimension.W_265]
        ?: this[ImageDimension.W_150]
}

fun Map<ImageDimension, String>.getBestDimension(): String? {
    return this[ImageDimension.W_2500]
        ?: this[ImageDimension.W_1024]
        ?: this[ImageDimension.W_800]
        ?: this[ImageDimension.W_450]
        ?: this[ImageDimension.W_400]
        ?: this[ImageDimension.W_300]
        ?: this[ImageDimension.W_265]
        ?: this[ImageDimension.W_150]
}
