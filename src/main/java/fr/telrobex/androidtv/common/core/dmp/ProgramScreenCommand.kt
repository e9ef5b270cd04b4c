/*
 * Sends a program-page event whose page name and program name both come from the screen value with
 * underscores formatted out, plus optional category and subcategory lists.
 */
package fr.telrobex.androidtv.common.core.dmp

import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.formatWithoutUnderscore
import fr.telrobex.androidtv.common.core.toArrayList
import fr.telrobex.androidtv.common.data.DMPWrapper
import fr.telrobex.androidtv.common.data.models.DmpModel

class ProgramScreenCommand(private val dmpWrapper: DMPWrapper) : ScreenCommand {
    override fun execute(dmpModel: DmpModel) {
        // This is computed once and reused for both nom_page and nom_programme, so the two always
        // match.
        val title = (dmpModel.screen.value ?: "").formatWithoutUnderscore()

        val dmpData = mutableMapOf<String, Any?>(
            "type_page" to PAGE_PROGRAMME,
            "nom_page" to title,
            "nom_programme" to title
        )
        (dmpModel.screen as Screen.Program).categories?.run {
            dmpData["categorie"] = toArrayList()
        }
        (dmpModel.screen as Screen.Program).subCategories?.run {
            dmpData["sous_categorie"] = toArrayList()
        }

        dmpWrapper.sendEvent(
            dmpData,
            dmpModel.publicId,
            dmpModel.userIsConnected,
            dmpModel.additionalProperties
        )
    }

    companion object {
        const val PAGE_PROGRAMME = "page_programme"
    }

}
