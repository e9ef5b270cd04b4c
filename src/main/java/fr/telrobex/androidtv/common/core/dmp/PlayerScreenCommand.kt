/*
 * Builds and sends a player-page analytics event from a Screen.Player. It adds pipe-split
 * categories and subcategories, a channel slug, the time spent, a page name and a video format,
 * then the model's user fields.
 */
package fr.telrobex.androidtv.common.core.dmp

import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.slugify
import fr.telrobex.androidtv.common.core.toArrayList
import fr.telrobex.androidtv.common.data.DMPWrapper
import fr.telrobex.androidtv.common.data.models.DmpModel

class PlayerScreenCommand(private val dmpWrapper: DMPWrapper) : ScreenCommand {
    override fun execute(dmpModel: DmpModel) {
        val dmpData = mutableMapOf<String, Any?>(
            "type_page" to PAGE_PLAYER
        )
        // This unchecked cast throws ClassCastException for any other screen type, so this command
        // must only be given player screens.
        val screen = dmpModel.screen as Screen.Player

        // Each optional key is added only when it is present, e.g. "a|b" becomes a list of "a" and
        // "b".
        screen.customVariables?.get("categories")?.run {
            dmpData["categorie"] = split("|").toArrayList()
        }
        screen.customVariables?.get("sous_categories")?.run {
            dmpData["sous_categorie"] = split("|").toArrayList()
        }

        screen.channel?.run {
            dmpData["chaine"] = slugify()
        }
        screen.timeSpent?.run {
            dmpData["temps_passe"] = toLong().toString()
        }
        val programName = screen.customVariables?.get("nom_programme")

        // With no program name the page is named like contenu_unitaire-title-id with the unitaire
        // format. Otherwise the program slug replaces the prefix and the format is integrale.
        if (programName.isNullOrEmpty()) {
            dmpData["nom_page"] = "contenu_unitaire-${screen.title.slugify()}-${screen.id}"
            dmpData["format_video"] = FORMAT_UNITAIRE
        } else {
            dmpData["nom_page"] = "${screen.customVariables?.get("nom_programme")?.slugify()}-${screen.title.slugify()}-${screen.id}"
            dmpData["format_video"] = FORMAT_INTEGRALE
        }

        // Live overrides either format, so this check must stay after the branch above.
        if (screen.isLive) {
            dmpData["format_video"] = FORMAT_DIRECT
        }

        dmpWrapper.sendEvent(
            dmpData,
            dmpModel.publicId,
            dmpModel.userIsConnected,
            dmpModel.additionalProperties
        )
    }

    companion object {
        const val PAGE_PLAYER = "page_player"
        const val FORMAT_UNITAIRE = "unitaire"
        const val FORMAT_INTEGRALE = "integrale"
        const val FORMAT_DIRECT = "direct"
    }
}
