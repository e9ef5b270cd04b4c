/*
 * Reports a generic page view through the DMP wrapper, taking the page type from the screen's type
 * and adding no page name to the event.
 */
package fr.telrobex.androidtv.common.core.dmp

import fr.telrobex.androidtv.common.data.DMPWrapper
import fr.telrobex.androidtv.common.data.models.DmpModel

class PageScreenCommand(val dmpWrapper: DMPWrapper) : ScreenCommand {

    override fun execute(dmpModel: DmpModel) {
        dmpWrapper.sendEvent(
            mutableMapOf(
                "type_page" to dmpModel.screen.type
            ),
            dmpModel.publicId,
            dmpModel.userIsConnected,
            dmpModel.additionalProperties
        )
    }
}
