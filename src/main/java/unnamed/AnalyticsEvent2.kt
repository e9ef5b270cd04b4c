/*
 * Builds a tracking event's property map by layering front-end properties, then optional marker
 * properties, over the base properties.
 */
package unnamed

import fr.telrobex.tracking.models.MarkerPiano

sealed class AnalyticsEvent private constructor(event: String) : TrackingEvent(event) {
    companion object

    data class Default(
        private val event: String = EventName.CLICK.value,
        private val pianoFrontAdditionalProperties: Map<String, Any>,
        private val markerPiano: MarkerPiano? = null,
    ) : AnalyticsEvent(event) {
        /**
         * This is null when markerPiano or its additionalProperties is null.
         */
        private val markerProperties = markerPiano?.additionalProperties?.toImmutableMap()?.toNonNullMap()
        /**
         * Being a getter, this is recomputed on every read.
         */
        override val properties: Map<String, Any>
            get() = baseProperties()
                .putAllIfNotNull(pianoFrontAdditionalProperties.toNonNullMap())
                .putAllIfNotNull(markerProperties)
                .formatValuesExcept()
    }

}
