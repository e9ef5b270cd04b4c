/*
 * Sends a search-page event that carries the typed query as the internal-engine keyword, and holds
 * the constants SearchScreenCommand shares.
 */
package fr.telrobex.androidtv.common.core.dmp

import fr.telrobex.androidtv.common.data.DMPWrapper
import fr.telrobex.androidtv.common.data.models.DmpModel

class TextSearchScreenCommand(private val dmpWrapper: DMPWrapper) : ScreenCommand {

    override fun execute(dmpModel: DmpModel) {
        // When the value is null nothing is sent; inside apply, this is the query string.
        dmpModel.screen.value?.apply {
            dmpWrapper.sendEvent(
                mutableMapOf(
                    "type_page" to PAGE_RECHERCHE,
                    "nom_page" to "recherche",
                    "keyword_moteur_interne" to this
                ),
                dmpModel.publicId,
                dmpModel.userIsConnected,
                dmpModel.additionalProperties
            )
        }
    }

    companion object {
        const val PAGE_RECHERCHE = "page_recherche"
        /**
         * SearchScreenCommand also uses this as its page name, and it matches the literal in
         * execute.
         */
        const val RECHERCHE = "recherche"
    }
}
