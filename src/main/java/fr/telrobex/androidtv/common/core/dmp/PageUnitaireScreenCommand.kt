/*
 * Sends one analytics event that marks the current screen as a unit page, named after the
 * slugified screen value, with the model's user and extra properties.
 */
package fr.telrobex.androidtv.common.core.dmp

import fr.telrobex.androidtv.common.core.slugify
import fr.telrobex.androidtv.common.data.DMPWrapper
import fr.telrobex.androidtv.common.data.models.DmpModel

class PageUnitaireScreenCommand(val dmpWrapper: DMPWrapper) : ScreenCommand {

    override fun execute(dmpModel: DmpModel) {
        // A null screen value falls back to an empty string before slugify, so the event is still
        // sent.
        dmpWrapper.sendEvent(
            mutableMapOf(
                "type_page" to UNIT_PAGE,
                "nom_page" to (dmpModel.screen.value ?: "").slugify()
            ),
            dmpModel.publicId,
            dmpModel.userIsConnected,
            dmpModel.additionalProperties)
    }

    companion object {
        const val UNIT_PAGE = "page_unitaire"
    }
}
