/*
 * Drives DMPCommandImpl with one command per screen type, all sharing a recording DMPWrapper, and
 * inspects the maps it records. sendEvent takes a DmpModel and the command for its screen builds
 * the page fields. Because the wrapper merges its two maps into one, each test reads the sent
 * fields and the additional keys from a single map. The tests cover a live player screen and a
 * screen that must send nothing.
 */
package fr.telrobex.androidtv.common.core

import fr.telrobex.androidtv.common.core.dmp.CategoryScreenCommand
import fr.telrobex.androidtv.common.core.dmp.ChannelScreenCommand
import fr.telrobex.androidtv.common.core.dmp.ChannelsHubScreenCommand
import fr.telrobex.androidtv.common.core.dmp.CollectionScreenCommand
import fr.telrobex.androidtv.common.core.dmp.CompositeScreenCommand
import fr.telrobex.androidtv.common.core.dmp.EventScreenCommand
import fr.telrobex.androidtv.common.core.dmp.HomeScreenCommand
import fr.telrobex.androidtv.common.core.dmp.LiveScreenCommand
import fr.telrobex.androidtv.common.core.dmp.PageScreenCommand
import fr.telrobex.androidtv.common.core.dmp.PageUnitaireScreenCommand
import fr.telrobex.androidtv.common.core.dmp.PlayerScreenCommand
import fr.telrobex.androidtv.common.core.dmp.ProgramScreenCommand
import fr.telrobex.androidtv.common.core.dmp.SearchScreenCommand
import fr.telrobex.androidtv.common.core.dmp.TextSearchScreenCommand
import fr.telrobex.androidtv.common.data.DMPWrapper
import fr.telrobex.androidtv.common.data.models.DmpModel
import fr.telrobex.androidtv.common.data.models.NoScreenCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The TV DMP page events: each screen goes to its command, which sends its page fields through the wrapper.
 */
class DMPCommandImplTest {

    /**
     * Each sendEvent call on the wrapper appends one map. A new list per test instance lets
     * single() and isEmpty() count only that test's events.
     */
    private val sent = mutableListOf<Map<String, Any?>>()

    private val wrapper = object : DMPWrapper {
        override fun sendEvent(
            variables: Map<String, Any?>,
            publicId: String?,
            userIsConnected: Boolean,
            additionalPropertiesKeys: Map<String, Any?>
        ) {
            // On a shared key, the additional properties win, because Map.plus keeps the
            // right-hand value.
            sent += variables + additionalPropertiesKeys
        }
    }

    /**
     * The commands are passed in constructor order, one per screen kind. NoScreenCommand is the
     * only one built without the wrapper.
     */
    private val dmpCommand = DMPCommandImpl(
        HomeScreenCommand(wrapper), LiveScreenCommand(wrapper), ChannelScreenCommand(wrapper),
        ChannelsHubScreenCommand(wrapper), ProgramScreenCommand(wrapper), SearchScreenCommand(wrapper),
        CategoryScreenCommand(wrapper), TextSearchScreenCommand(wrapper), PlayerScreenCommand(wrapper),
        EventScreenCommand(wrapper), CompositeScreenCommand(wrapper), CollectionScreenCommand(wrapper),
        PageUnitaireScreenCommand(wrapper), PageScreenCommand(wrapper), NoScreenCommand()
    )

    @Test
    fun `a live programme in the player is sent as a direct with the programme page name`() {
        // Every expected field below is derived from these inputs.
        val screen = Screen.Player(
            id = "42", title = "Le Journal", channel = "France Info",
            customVariables = mapOf("nom_programme" to "Info Soir", "categories" to "info|sport"),
            timeSpent = 12L, isLive = true, url = null
        )

        // The extra map carries "age" with a null value to check that null entries are still
        // passed through.
        dmpCommand.sendEvent(DmpModel(screen, "pid", true, mapOf("age" to null)))

        // single() fails if the screen produced no event, or more than one.
        val event = sent.single()
        assertEquals("page_player", event["type_page"])
        // Built from nom_programme "Info Soir" and title "Le Journal", lowercased with spaces as
        // underscores, then joined with the id by hyphens: "info_soir" + "-" + "le_journal" + "-"
        // + "42".
        assertEquals("info_soir-le_journal-42", event["nom_page"])
        assertEquals("direct", event["format_video"])
        // The pipe-separated categories "info|sport" arrive as a list of two strings.
        assertEquals(listOf("info", "sport"), event["categorie"])
        // timeSpent 12L is sent as the string "12", not as a number.
        assertEquals("12", event["temps_passe"])
        // containsKey is used because get("age") would be null whether or not the key was sent.
        assertTrue(event.containsKey("age"))
    }

    @Test
    fun `a screen tracked elsewhere sends no DMP event`() {
        // The empty list proves the wrapper was never called.
        dmpCommand.sendEvent(DmpModel(Screen.AlreadyTrackedElseWhere, null, false))

        assertTrue(sent.isEmpty())
    }
}
