/*
 * Sends a fixed search-page event, ignoring the screen value and reusing TextSearchScreenCommand's
 * constants so both commands report the same page type and name.
 */
package fr.telrobex.androidtv.common.core.dmp

import fr.telrobex.androidtv.common.data.DMPWrapper
import fr.telrobex.androidtv.common.data.models.DmpModel

class SearchScreenCommand(private val dmpWrapper: DMPWrapper) : ScreenCommand {

    override fun execute(dmpModel: DmpModel) {
        dmpWrapper.sendEvent(
            mutableMapOf(
                "type_page" to TextSearchScreenCommand.PAGE_RECHERCHE,
                "nom_page" to TextSearchScreenCommand.RECHERCHE
            ),
            dmpModel.publicId,
            dmpModel.userIsConnected,
            dmpModel.additionalProperties
        )
    }
}
