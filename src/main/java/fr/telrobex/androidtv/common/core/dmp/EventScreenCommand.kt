/*
 * Reports an event home screen view through the DMP wrapper, with the slugified screen value as
 * the page name. A null screen value still sends the event, with an empty page name.
 */
package fr.telrobex.androidtv.common.core.dmp

import fr.telrobex.androidtv.common.core.slugify
import fr.telrobex.androidtv.common.data.DMPWrapper
import fr.telrobex.androidtv.common.data.models.DmpModel

class EventScreenCommand(val dmpWrapper: DMPWrapper) : ScreenCommand {

    override fun execute(dmpModel: DmpModel) {
        val programName = dmpModel.screen.value ?: ""
        dmpWrapper.sendEvent(
            mutableMapOf(
                "type_page" to pageType,
                "nom_page" to programName.slugify()
            ),
            dmpModel.publicId,
            dmpModel.userIsConnected,
            dmpModel.additionalProperties
        )
    }

    companion object {
        const val pageType = "page_accueil_evenement"
    }
}
