/*
 * Models an image as either a drawable resource id or a URL, each with an optional label for its
 * content description.
 */
package fr.telrobex.yatta.design.tv.model

import androidx.annotation.DrawableRes
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider

sealed class ImageAccess(
    open val contentDescription: LabelValue? = null,
) {
    data class Res(
        @DrawableRes val res: Int,
        override val contentDescription: LabelValue? = null,
    ) : ImageAccess(contentDescription)

    data class Url(
        val url: String,
        override val contentDescription: LabelValue? = null,
    ) : ImageAccess(contentDescription)
}

/**
 * Null when no label is set; otherwise the label resolves itself through its own lookup.
 */
fun ImageAccess.contentDescription(resourcesProvider: ResourcesProvider) = contentDescription?.value(resourcesProvider)
