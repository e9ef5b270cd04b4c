/*
 * Exercises JsonConfig's decoding and encoding through four cases: choosing the JsonItem subtype
 * for each element of a list, round-tripping a Date field, reading one field of a program page,
 * and returning null for text that is not JSON. Each test uses only a JsonConfig instance and
 * inline JSON strings.
 */
package fr.telrobex.common.network

import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.JsonItemType
import fr.telrobex.common.data.models.JsonPageWithTabs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class JsonConfigTest {

    private val jsonConfig = JsonConfig()

    @Test
    fun `items are decoded into the model their type or partner path names`() {
        // The first item carries an extra key, "extra", that is expected to be ignored. The second
        // says type "program" but has a partner_path, and is expected to become JsonPartner. The
        // third has an unknown type and is expected to fall back to JsonVideo.
        val items = jsonConfig.decodeFromString<List<JsonItem>>(
            """
            [
              {"id": 1, "type": "program", "path": "p/1", "label": "Prog", "extra": 3},
              {"id": 2, "type": "program", "label": "Partner", "partner_path": "arte"},
              {"id": 3, "type": "something_new", "title": "Vid"}
            ]
            """
        )!!

        val program = items[0] as JsonItem.JsonProgram
        assertEquals(JsonItemType.PROGRAM, program.type)
        assertEquals("p/1", program.path)
        assertEquals("arte", (items[1] as JsonItem.JsonPartner).partnerPath)
        assertTrue(items[2] is JsonItem.JsonVideo)
    }

    @Test
    fun `an item's dates written out read back the same, a missing one as null`() {
        // Only beginDate is set; every other date is left at its default, which the round trip
        // must keep as null.
        val item = JsonItem.JsonComposite(id = 5, label = "Direct", path = "p/5", type = "event", beginDate = Date(1_797_278_400_000L))

        val text = jsonConfig.encodeToString(JsonItem.JsonComposite.serializer(), item)

        // Equality is checked with JsonComposite's equals, so every field, including the Date down
        // to the millisecond, must read back unchanged.
        assertEquals(item, jsonConfig.decodeFromString<JsonItem.JsonComposite>(text))
    }

    @Test
    fun `a program page reads its producer`() {
        // All the fields the page model reads are present in the JSON; only producer is checked.
        val page = jsonConfig.decodeFromString<JsonPageWithTabs.JsonProgramPage>(
            """{"id": 1, "label": "P", "collections": [], "actions": [], "program_path": "p", "images": [],
               "downloadable": false, "marker": {}, "producer": "Studio Nord"}"""
        )!!

        assertEquals("Studio Nord", page.producer)
    }

    @Test
    fun `text that is not JSON gives null instead of throwing`() {
        // The test expects null for invalid input, so decodeFromString must catch the parse
        // failure rather than throw it.
        assertNull(jsonConfig.decodeFromString<List<JsonItem>>("not json"))
    }
}
