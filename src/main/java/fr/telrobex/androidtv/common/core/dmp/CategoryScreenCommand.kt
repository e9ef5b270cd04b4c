/*
 * Reports a category screen view through the DMP wrapper, using the screen value unchanged as the
 * page name. When that value is null, no event is sent at all.
 */
package fr.telrobex.androidtv.common.core.dmp

import fr.telrobex.androidtv.common.data.DMPWrapper
import fr.telrobex.androidtv.common.data.models.DmpModel

class CategoryScreenCommand(private val dmpWrapper: DMPWrapper) : ScreenCommand {

    override fun execute(dmpModel: DmpModel) {
        dmpModel.screen.value?.let {
            dmpWrapper.sendEvent(
                mutableMapOf(
                    "type_page" to pageType,
                    "nom_page" to it
                ),
                dmpModel.publicId,
                dmpModel.userIsConnected,
                dmpModel.additionalProperties
            )
        }
    }

    companion object {
        const val pageType = "page_categorie"
    }
}
