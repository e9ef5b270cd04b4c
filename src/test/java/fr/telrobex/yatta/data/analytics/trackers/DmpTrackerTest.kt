package fr.telrobex.yatta.data.analytics.trackers

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.analytics.TrackingEvent.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DmpTrackerTest {

    @Test
    fun `DMP properties keep the listed keys, under DMP names, with categories split`() {
        val event = Screen.CollectionPage(
            deepLink = null,
            label = "collection",
            markerPiano = MarkerPiano(
                contextualProperties = mapOf("page" to "ma_collection", "page_type" to "collection"),
                additionalProperties = mapOf(
                    "category" to "series| drames ||",
                    "content_title" to "Titre",
                    "channel" to "not listed for collections",
                ),
            ),
        )

        val properties = buildDmpProperties(
            event = event,
            markerPiano = event.markerPiano,
            dmpPropertiesKeys = dmpBasicKeys + listOf("category", "content_title"),
        )

        assertEquals(
            mapOf(
                "nom_page" to "ma_collection",
                "type_page" to "collection",
                "categorie" to arrayListOf("series", "drames"),
                "nom_collection" to "Titre",
            ),
            properties,
        )
    }
}
