/*
 * Models the page payloads decoded from JSON as one sealed hierarchy, with one subclass per page
 * shape, plus a converter from the raw Piano marker to the tracking MarkerPiano. Most pages pair a
 * label with an optional or required item and a list of sections whose entries may be null, so
 * consumers must skip null sections.
 */
package fr.telrobex.common.data.models

import fr.telrobex.tracking.extensions.filterNotNullValues
import fr.telrobex.tracking.models.MarkerPiano
import kotlinx.serialization.Serializable

/**
 * Returns null when there is nothing to track: the receiver is null, or its contextual map is null
 * or empty and no additional value is non-empty. Example: contextual {} with additional {a: "", b:
 * null} filters to nothing, so the result is null.
 */
fun JsonMarkerPiano?.mapToMarker(): MarkerPiano? =
    if (this?.contextualProperties.isNullOrEmpty() &&
        this?.additionalProperties?.filter { it.value.isNullOrEmpty().not() }.isNullOrEmpty()
    ) {
        null
    } else {
        // Here the receiver is non-null and null maps become empty ones. Contextual entries go
        // through filterNotNullValues, but additional entries pass unfiltered, so additional {a:
        // "x", b: null} keeps b.
        MarkerPiano(
            this?.contextualProperties?.filterNotNullValues() ?: emptyMap(),
            this?.additionalProperties ?: emptyMap()
        )
    }

/**
 * The subclass a payload decodes to is chosen by the Json configuration's polymorphic
 * discriminator, not by any field declared here.
 */
@Serializable
sealed class JsonPage {

    @Serializable
    data class JsonCategoryInterestsPage(
        val label: String,
        val type: String?,
        val collections: List<JsonSection?>,
        val interests: List<JsonInterestsItem?>,
    ) : JsonPage()

    @Serializable
    data class JsonCategoryPage(
        val label: String,
        val item: JsonCategoryItem?,
        val collections: List<JsonSection?>,
    ) : JsonPage()

    @Serializable
    data class JsonChannelPage(
        val label: String,
        val item: JsonChannelItem,
        val collections: List<JsonSection?>,
    ) : JsonPage()

    @Serializable
    data class JsonCollectionPage(
        val label: String,
        val item: JsonCollectionItem?,
        val collections: List<JsonSection?>,
    ) : JsonPage()

    @Serializable
    data class JsonCompositePage(
        val label: String,
        val item: JsonCompositeItem,
        val collections: List<JsonSection?>,
        val type: String?,
    ) : JsonPage()

    @Serializable
    data class JsonEventPage(
        val label: String,
        val item: JsonEventItem,
        val live: JsonItem.JsonVideo?,
        val collections: List<JsonSection?>,
    ) : JsonPage()

    /**
     * Unlike the other pages it has no collections, and its tag list and non-null type are
     * required.
     */
    @Serializable
    data class JsonEventTagPage(
        val label: String,
        val items: List<JsonItem.JsonTag>,
        val type: String,
    ) : JsonPage()

    @Serializable
    data class JsonHubLivesPage(
        val label: String?,
        val collections: List<JsonSection?>,
    ) : JsonPage()

    /**
     * The only page without a label; its sections are typed to JsonInterests.
     */
    @Serializable
    data class JsonInterestsPage(
        val count: Int,
        val collections: List<JsonSection.JsonInterests?>,
    ) : JsonPage()

    @Serializable
    data class JsonLivePage(
        val label: String?,
        val item: JsonItem.JsonVideo?,
        val collections: List<JsonSection?>,
    ) : JsonPage()

    @Serializable
    data class JsonPartnerPage(
        val label: String,
        val item: JsonItem.JsonPartner?,
        val collections: List<JsonSection?>,
    ) : JsonPage()

    @Serializable
    data class JsonProgramPage(
        val label: String,
        val item: JsonItem.JsonProgram,
        val actions: List<JsonAction>?,
        val collections: List<JsonSection?>,
    ) : JsonPage()

    @Serializable
    data class JsonRegionPage(
        val label: String,
        val item: JsonRegionItem,
        val collections: List<JsonSection?>,
    ) : JsonPage()

    @Serializable
    data class JsonStaticPage(
        val label: String,
        val item: JsonCallToAction?,
        val collections: List<JsonSection?>,
    ) : JsonPage()

    @Serializable
    data class JsonSubCategoryPage(
        val label: String,
        val type: String?,
        val item: JsonItem.JsonSubCategory,
        val collections: List<JsonSection?>,
    ) : JsonPage()

    @Serializable
    data class JsonTagPage(
        val label: String,
        val item: JsonItem.JsonTag,
        val collections: List<JsonSection?>,
        val type: String?,
    ) : JsonPage()

}
