/*
 * Checks the tracking properties a slider click builds. The feature gets a bloc_ prefix, text
 * values become lower-case slugs joined by underscores, and null values leave their keys out, as
 * does an empty feature. The marker's own properties are merged in under their own names.
 */
package fr.telrobex.tracking

import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.MarkerPiano
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class TrackingEventsTest {

    @Test
    fun `slider click prefixes the feature, slugifies values, drops nulls and adds the marker's properties`() {
        val event = EventWithMarkerAndProperties.SliderClick(
            markerPiano = MarkerPiano(emptyMap(), mapOf("program" to "Été Plein", "season" to null)),
            feature = "vignettes",
            position = 3,
            channelType = null,
            channel = "France 2",
            zone = "body",
        )

        // With the values above, "vignettes" gives "bloc_vignettes" and position 3 gives the
        // string "3". "France 2" gives "france_2", and the marker's "Été Plein" loses its accent
        // to give "ete_plein".
        val properties = event.buildAdditionalProperties()

        assertEquals("bloc_vignettes", properties[AdditionalPropertiesKeys.FEATURE.value])
        assertEquals("3", properties[AdditionalPropertiesKeys.POSITION.value])
        assertEquals("france_2", properties[AdditionalPropertiesKeys.CHANNEL.value])
        assertEquals("ete_plein", properties["program"])
        assertFalse(properties.containsKey("season"))
        assertFalse(properties.containsKey(AdditionalPropertiesKeys.CHANNEL_TYPE.value))
    }

    @Test
    fun `slider click carries the content status and diffusion date`() {
        val properties = EventWithMarkerAndProperties.SliderClick(
            markerPiano = null, feature = "", position = null, channelType = null, channel = null, zone = null,
            contentStatus = "disponible", contentDiffusionDate = 1_700_000_000L,
        ).buildAdditionalProperties()

        assertEquals("disponible", properties[AdditionalPropertiesKeys.CONTENT_STATUS.value])
        // Unlike the position, the diffusion date is kept as a Long and is not turned into a
        // string.
        assertEquals(1_700_000_000L, properties[AdditionalPropertiesKeys.CONTENT_DIFFUSION_DATE.value])
    }

    @Test
    fun `an empty slider feature leaves the feature key out`() {
        val properties = EventWithMarkerAndProperties.SliderClick(
            markerPiano = null, feature = "", position = null, channelType = null, channel = null, zone = null
        ).buildAdditionalProperties()

        // An empty feature does not yield a bare "bloc_" value: the key is left out.
        assertFalse(properties.containsKey(AdditionalPropertiesKeys.FEATURE.value))
    }
}
