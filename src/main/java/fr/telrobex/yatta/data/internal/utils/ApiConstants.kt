/*
 * String values grouped by the API field they describe: category codes, media and image types,
 * program types and content classes; they sit in a companion object, so no instance is needed.
 */
package fr.telrobex.yatta.data.internal.utils

/**
 * Internal json api and resource constants.
 */
interface ApiConstants {
    companion object {
        const val CATEGORY_CLASS_CATEGORY_CODE_SERIE = "series-et-fictions"
        const val CATEGORY_CLASS_CATEGORY_CODE_KIDS = "enfants"
        const val CATEGORY_CLASS_SUBCATEGORY_CODE_SERIALS = "series-et-fictions_feuilletons"
        const val MEDIA_TYPE_IMAGE = "image"
        const val MEDIA_IMAGE_TYPE_16X9 = "vignette_16x9"
        const val MEDIA_IMAGE_TYPE_BACKGROUND_16X9 = "background_16x9"
        const val MEDIA_IMAGE_TYPE_SQUARE = "carre"
        /**
         * Same value as CONTENT_CLASS_PROGRAM, so comparing a field against either constant gives
         * the same result.
         */
        const val PROGRAM_TYPE_PROGRAM = "program"
        const val PROGRAM_TYPE_SEASON = "saison"
        const val CONTENT_CLASS_VIDEO = "video"
        const val CONTENT_CLASS_PROGRAM = "program"
        const val CONTENT_CLASS_CHANNEL = "channel"
        const val CONTENT_CLASS_CATEGORY = "category"
    }
}
