/*
 * Reports the home screen view through the DMP wrapper with a fixed page type and name, ignoring
 * the screen value. Only the public id, connection flag and additional properties come from the
 * model.
 */
package fr.telrobex.androidtv.common.core.dmp

import fr.telrobex.androidtv.common.data.DMPWrapper
import fr.telrobex.androidtv.common.data.models.DmpModel

class HomeScreenCommand(private val dmpWrapper: DMPWrapper) : ScreenCommand {

    override fun execute(dmpModel: DmpModel) {
        dmpWrapper.sendEvent(
            mutableMapOf(
                "type_page" to pageType,
                "nom_page" to pageName
            ),
            dmpModel.publicId,
            dmpModel.userIsConnected,
            dmpModel.additionalProperties
        )
    }

    companion object {
        const val pageType = "accueil_app"
        const val pageName = "accueil"
    }
}
