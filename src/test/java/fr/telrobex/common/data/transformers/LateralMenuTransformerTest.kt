/*
 * Decodes a fixed lateral-menu JSON with JsonConfig and passes the resulting LateralMenuResponse,
 * together with a user age, to LateralMenuTransformer. The tests check how a picto is chosen from
 * images keyed by age, how the tracking marker is reduced to its non-null entries, and what
 * happens to an unknown item type, a null section and a response without items.
 */
package fr.telrobex.common.data.transformers

import fr.telrobex.common.data.models.LateralMenuResponse
import fr.telrobex.common.domain.LateralMenuItem
import fr.telrobex.common.network.JsonConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LateralMenuTransformerTest {

    private val jsonConfig = JsonConfig()
    private val transformer = LateralMenuTransformer()

    /**
     * One menu entry with three sections. The top item has default pictos keyed "3" and "10" and a
     * marker with a null chapter1. The middle item's type is not one the domain knows, and all its
     * nullable fields are null. The bottom section itself is null.
     */
    private val menuJson = """
        {"piano_zone": "menu", "items": [{
          "top": [{"label": "Accueil", "type": "accueil", "slug": "home", "url_complete": "accueil",
                   "images": {"picto_default": {"3": "home-3.png", "10": "home-10.png"}, "picto_activated": "home-on.png"},
                   "marker_piano": {"click": "accueil", "chapter1": null}}],
          "middle": [{"label": "Nouveau", "type": "rubrique_inconnue", "slug": "new", "url_complete": null, "images": null, "marker_piano": null}],
          "bottom": null
        }]}
    """

    @Test
    fun `a menu page is decoded into the domain menu with pictos for the user's age`() {
        val response = jsonConfig.decodeFromString<LateralMenuResponse>(menuJson)!!

        // With picto keys "3" and "10", age 9 is expected to select the "10" picto. The !! fails
        // the test if the transformer returns no menu.
        val menu = transformer.transform(response, age = 9)!!

        val home = menu.top.single()
        assertEquals(LateralMenuItem.Type.HOME, home.type)
        assertEquals("home-10.png", home.defaultImage)
        assertEquals("home-on.png", home.activatedImage)
        // The null chapter1 entry of marker_piano is expected to be dropped, leaving only click.
        assertEquals(mapOf("click" to "accueil"), home.trackingProperties)
        // A null section in the JSON is expected to come out as an empty list, not null.
        assertEquals(emptyList<LateralMenuItem>(), menu.bottom)
    }

    @Test
    fun `an unknown item type or a menu without items gives no type or no menu`() {
        val response = jsonConfig.decodeFromString<LateralMenuResponse>(menuJson)!!

        // The unknown type "rubrique_inconnue" is expected to give an item with a null type rather
        // than a failed transform.
        assertNull(transformer.transform(response, age = 3)!!.middle.single().type)
        // Built with pianoZone = null and the constructor's defaults for everything else, the
        // response is expected to give no menu at all.
        assertNull(transformer.transform(LateralMenuResponse(pianoZone = null), age = 3))
    }
}
