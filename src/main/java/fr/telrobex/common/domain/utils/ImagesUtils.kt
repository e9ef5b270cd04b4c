/*
 * Picks one image URL from an Images value. It tries the size keys of one image family in a fixed
 * preference order and returns the first entry present, or null when there is none. Full-size
 * lookups prefer the widest image first, while the card lookups start from the smaller widths. A
 * separate check reports whether the widest background entry is missing.
 */
package fr.telrobex.common.domain.utils

import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Images

fun getBackgroundImageUrl(images: Images): String? {
    // For example, if only W_800 and W_1024 exist, W_1024 is returned. W_800 is used only when
    // both larger keys give null.
    return images.background[ImageDimension.W_2500] ?: images.background[ImageDimension.W_1024]
    ?: images.background[ImageDimension.W_800]
}

/**
 * This is the only helper that accepts a null Images or a null logo map, and it returns null in
 * either case.
 */
fun getLogo(image: Images?): String? {
    return image?.logo?.let { logo ->
        logo[ImageDimension.W_1024] ?: logo[ImageDimension.W_450] ?: logo[ImageDimension.W_300] ?: logo[ImageDimension.W_150]
    }
}

fun getVignette(image: Images): String? {
    return image.vignette[ImageDimension.W_1024] ?: image.vignette[ImageDimension.W_800]
    ?: image.vignette[ImageDimension.W_400]
}

fun getVignette16x9(image: Images): String? {
    return image.vignette16x9[ImageDimension.W_1024] ?: image.vignette16x9[ImageDimension.W_800]
    ?: image.vignette16x9[ImageDimension.W_400]
}

fun getVignette3x4(image: Images): String? {
    return image.vignette3x4[ImageDimension.W_1024] ?: image.vignette3x4[ImageDimension.W_800]
    ?: image.vignette3x4[ImageDimension.W_400]
}

/**
 * The card lookup starts at W_265 and climbs to W_1024, so the smallest available square image is
 * chosen.
 */
fun getCardImageFromSquare(image: Images): String? {
    return image.square[ImageDimension.W_265] ?: image.square[ImageDimension.W_300] ?: image.square[ImageDimension.W_400]
    ?: image.square[ImageDimension.W_800] ?: image.square[ImageDimension.W_1024]
}

fun getCardImageFromVignette3x4(image: Images): String? {
    return image.vignette3x4[ImageDimension.W_400] ?: image.vignette3x4[ImageDimension.W_800]
    ?: image.vignette3x4[ImageDimension.W_1024]
}

fun getCardImageFromVignette16X9(image: Images): String? {
    // Unlike the other vignette lookups, this one falls back to W_2500 as a last resort.
    return image.vignette16x9[ImageDimension.W_400] ?: image.vignette16x9[ImageDimension.W_800]
    ?: image.vignette16x9[ImageDimension.W_1024] ?: image.vignette16x9[ImageDimension.W_2500]
}

/**
 * This returns true whenever W_2500 is absent, even when getBackgroundImageUrl still finds a
 * W_1024 or W_800 image.
 */
fun shouldBlurBackground(images: Images): Boolean {
    return images.background[ImageDimension.W_2500] == null
}
