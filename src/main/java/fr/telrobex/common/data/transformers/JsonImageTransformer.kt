/*
 * Turns the JSON image list into an Images value that holds, for each image type, a map from width
 * dimension to URL. getImages calls getImagesUrl once per slot, and each call scans the whole list
 * again.
 */
package fr.telrobex.common.data.transformers

import fr.telrobex.common.data.models.JsonImage
import fr.telrobex.common.data.models.JsonImageType
import fr.telrobex.common.domain.Images
import fr.telrobex.common.domain.ImageDimension

class JsonImageTransformer {
    /**
     * Only the first image with the requested type is read, so later images of that type are
     * ignored, and no match gives an empty map.
     */
    private fun getImagesUrl(jsonImages: List<JsonImage>, type: JsonImageType): MutableMap<ImageDimension, String> {
        val images = mutableMapOf<ImageDimension, String>()
        jsonImages.firstOrNull {
            it.type == type
        }?.urls?.run {
            // Each width is added only when its URL is non-null, so for example urls with only
            // w150 and w800 set give a two-entry map of W_150 and W_800.
            w150?.let { images.put(ImageDimension.W_150, it) }
            w265?.let { images.put(ImageDimension.W_265, it) }
            w300?.let { images.put(ImageDimension.W_300, it) }
            w400?.let { images.put(ImageDimension.W_400, it) }
            w450?.let { images.put(ImageDimension.W_450, it) }
            w800?.let { images.put(ImageDimension.W_800, it) }
            w1024?.let { images.put(ImageDimension.W_1024, it) }
            w1080?.let { images.put(ImageDimension.W_1080, it) }
            w2500?.let { images.put(ImageDimension.W_2500, it) }
        }

        // A fresh mutable map is built per call, so the slots never share an instance.
        return images
    }

    /**
     * The arguments are positional and must follow Images's constructor order. A null list
     * gives an empty map in every slot.
     */
    fun getImages(images: List<JsonImage>?): Images {
        return Images(
                images?.let { getImagesUrl(it, JsonImageType.SQUARE) } ?: emptyMap(),
                images?.let { getImagesUrl(it, JsonImageType.LOGO) } ?: emptyMap(),
                images?.let { getImagesUrl(it, JsonImageType.VIGNETTE_16_9) } ?: emptyMap(),
                images?.let { getImagesUrl(it, JsonImageType.VIGNETTE_3_1) } ?: emptyMap(),
                images?.let { getImagesUrl(it, JsonImageType.VIGNETTE_3_4) } ?: emptyMap(),
                images?.let { getImagesUrl(it, JsonImageType.VIGNETTE_16_9) } ?: emptyMap(),
                images?.let { getImagesUrl(it, JsonImageType.BACKGROUND_16_9) } ?: emptyMap(),
                images?.let { getImagesUrl(it, JsonImageType.HERO) } ?: emptyMap()
        )
    }
}
