/*
 * Checks two analytics mappings against fixed inputs. buildDmpProperties reduces a screen's Piano
 * marker properties to the keys it is given, renames them and splits categories.
 * XitiScreenTransformer gives a repeated home screen the provenance of the screen shown before it.
 * The second test depends on call order, since the transformer carries the previous screen from
 * one `transform` call to the next.
 */
package fr.telrobex.yatta.data.analytics.trackers

import androidx.test.core.app.ApplicationProvider
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.data.analytics.factory.XitiOldScreenTransformer
import fr.telrobex.yatta.data.analytics.factory.XitiScreenTransformer
import fr.telrobex.yatta.domain.analytics.TrackingEvent.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DmpTrackerTest {

    @Test
    fun `DMP properties keep the listed keys, under DMP names, with categories split`() {
        // The category "series| drames ||" is split on "|", then trimmed, and its empty parts are
        // dropped, giving ["series", "drames"]. "channel" is not among the keys passed, so it is
        // missing from the result.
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

        // Only the basic keys plus "category" and "content_title" are kept. For a collection page,
        // content_title is renamed nom_collection.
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

    @Test
    fun `a home screen shown again takes the provenance of the screen before it`() {
        // The transformer is given a real SharedPreferencesManager over the Robolectric
        // application.
        val preferences = SharedPreferencesManager(ApplicationProvider.getApplicationContext(), Dispatchers.IO, Dispatchers.Default, Json)
        val transformer = XitiScreenTransformer(XitiOldScreenTransformer(), preferences)

        // Each home tab's page_provenance is "<section>::<page>" of the screen transformed just
        // before it: ChannelsTab gives "chaines::chaines" and LivesTab gives "directs::directs".
        transformer.transform(Screen.ChannelsTab)
        assertEquals("chaines::chaines", transformer.transform(Screen.HomeTab(null)).customVariables?.get("page_provenance"))
        transformer.transform(Screen.LivesTab)
        assertEquals("directs::directs", transformer.transform(Screen.HomeTab(null)).customVariables?.get("page_provenance"))
    }
}
