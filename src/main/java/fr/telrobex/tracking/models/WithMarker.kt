/*
 * Builds page-display tracking payloads from a marker. Additional properties join the event's own
 * additions with the marker's non-null ones. Contextual properties chain
 * buildContextualProperties, then the marker's context, then the user context, slugifying at each
 * step. Default also updates the shared origin-page storage, so reading its context has side
 * effects.
 */
package fr.telrobex.tracking.models

import fr.telrobex.tracking.PianoInMemorySharedStorage
import fr.telrobex.tracking.extensions.filterNotNullValues
import fr.telrobex.tracking.extensions.plusIfNotNull
import fr.telrobex.tracking.extensions.slugify
import kotlinx.collections.immutable.toPersistentMap

sealed class WithMarker(private val marker: MarkerPiano) : TemplatePage() {

    /**
     * Event-level additions come first, followed by the marker's entries with null values filtered
     * out.
     */
    override val allAdditionalProperties: Map<String, Any>
        get() =
            this.additionalProperties
                .plusIfNotNull(
                    marker.additionalProperties?.filterNotNullValues()
                )
                .slugify()

    /**
     * Each read re-runs pageContextualProperties and so buildContextualProperties; user context is
     * added only when pianoUserContextualProperties is set.
     */
    override val allContextualProperties: Map<String, Any>
        get() =
            this.pageContextualProperties
                .addPianoUserContextualProperties()
                .toPersistentMap()
                .slugify()

    override val pageContextualProperties: Map<String, Any>
        get() =
            this.buildContextualProperties()
                .toPersistentMap()
                .plusIfNotNull(
                    marker.contextualProperties?.filterNotNullValues()
                )
                .slugify()

    /** Rajoute les informations sur la page d'origine au context de la page
     */
    data class Default(val markerPiano: MarkerPiano) :
        WithMarker(marker = markerPiano) {
        override fun buildContextualProperties(): Map<String, Any> {
            // The origin fields are read before storage is updated, so they describe the
            // previously displayed page.
            val contextualProperties = this.contextualProperties
                .toPersistentMap()
                .plusIfNotNull(
                    key = PianoContextKeys.ORIGIN_PAGE.value,
                    value = PianoInMemorySharedStorage.pageOrigin
                )
                .plusIfNotNull(
                    key = PianoContextKeys.ORIGIN_PAGE_TYPE.value,
                    value = PianoInMemorySharedStorage.pageOriginType
                )
            val currentPage = markerPiano.contextualProperties
                ?.get(PianoContextKeys.PAGE.value) ?: ""
            // The previous-origin values move only when the page changes. For example, stored
            // "home" with marker "article" updates them, but building again for "article" does
            // not.
            if (currentPage != PianoInMemorySharedStorage.pageOrigin) {
                PianoInMemorySharedStorage.updatePreviousPageOrigin()
                PianoInMemorySharedStorage.updatePreviousPageOriginType()
            }
            // Records this marker's page and page type as the origin for the next Default build.
            PianoInMemorySharedStorage.pageOrigin =
                markerPiano.contextualProperties?.get(PianoContextKeys.PAGE.value) ?: ""
            PianoInMemorySharedStorage.pageOriginType =
                markerPiano.contextualProperties?.get(PianoContextKeys.PAGE_TYPE.value) ?: ""

            return contextualProperties
                .slugify()
        }
    }
}
