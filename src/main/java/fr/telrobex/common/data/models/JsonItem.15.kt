/*
 * Models the JSON for categories, subcategories, tags and videos as one sealed JsonItem type
 * decoded with kotlinx.serialization. A category holds its subcategories and videos and may point
 * to a parent category; its getters choose an image and return sorted lists.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class JsonItem {

    /**
     * Under the default Json configuration, parameters with defaults may be absent from the input,
     * while nullable parameters without defaults must still be present, even if null.
     */
    @Serializable
    data class JsonCategory(
        val id: Int?,
        val label: String?,
        @SerialName("id_asset") val idAsset: String?,
        val count: String?,
        @SerialName("image") private val image: JsonImage,
        @SerialName("section_image") val sectionImage: JsonImage?,
        val images: List<JsonImage> = emptyList(),
        @SerialName("subcategories")
        private val _subCategories: List<JsonSubCategory> = emptyList(),
        @SerialName("videos")
        private val _videos: List<JsonVideo> = emptyList(),
        val medias: List<JsonMediaRow>,
        val parent: JsonCategory?,
    ) : JsonItem() {

        /**
         * Prefers the first entry of images and falls back to image; for an empty images list,
         * image is returned.
         */
        val squareImage get() = images.getOrNull(0) ?: image
        /**
         * Builds a new sorted copy on every access, while the stored list keeps its JSON order.
         */
        val videos get() = _videos.sorted()
        val subCategories get() = _subCategories.sorted()
    }

    /**
     * Without a parent key in the JSON, parent defaults to null.
     */
    @Serializable
    data class JsonSubCategory(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        val type: JsonItemType?,
        val label: String,
        @SerialName("url_complete") val path: String?,
        @SerialName("integral_counter") val total: Int,
        @SerialName("call_to_action") val action: String?,
        @SerialName("call_to_action_url") val actionUrl: String?,
        private val marker: JsonMarker,
        @SerialName("marker_piano") val markerPiano: JsonMarkerPiano?,
        val parent: JsonCategory? = null,
    ) : JsonItem()

    @Serializable
    data class JsonTag(
        val id: Int,
        val images: List<JsonImage>?,
        val label: String,
        val description: String?,
        val type: String,
        @SerialName("tag_path") val tagPath: String,
    ) : JsonItem()

    @Serializable
    data class JsonVideo(
        private val id: Int?,
        private val itemTitle: String,
        private val labelEdito: String?,
        private val images: List<JsonImage> = emptyList(),
        private val type: JsonItemType,
        private val siId: String,
        private val title: String?,
        private val downloadable: Boolean?,
        private val headlineTitle: String?,
        private val description: String?,
    ) : JsonItem()
}
