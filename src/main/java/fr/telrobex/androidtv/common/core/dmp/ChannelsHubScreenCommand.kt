/*
 * Reports a channels hub view through the DMP wrapper. Unlike its sibling commands, it puts the
 * slugified screen value under "page" instead of "nom_page", and it sends the event even when that
 * value is empty.
 */
package fr.telrobex.androidtv.common.core.dmp

import fr.telrobex.androidtv.common.core.slugify
import fr.telrobex.androidtv.common.data.DMPWrapper
import fr.telrobex.androidtv.common.data.models.DmpModel

class ChannelsHubScreenCommand(private val dmpWrapper: DMPWrapper) : ScreenCommand {

    override fun execute(dmpModel: DmpModel) {
        val channelName = dmpModel.screen.value ?: ""
        dmpWrapper.sendEvent(
            mapOf(
                "type_page" to pageType,
                "page" to channelName.slugify()
            ),
            dmpModel.publicId,
            dmpModel.userIsConnected,
            dmpModel.additionalProperties
        )
    }

    companion object {
        const val pageType = "liste"
    }
}
