/*
 * Reports a channel screen view through the DMP wrapper, using the slugified screen value as both
 * the page name and the channel. A null value becomes an empty slug, so the event is still sent
 * with empty names.
 */
package fr.telrobex.androidtv.common.core.dmp

import fr.telrobex.androidtv.common.core.slugify
import fr.telrobex.androidtv.common.data.DMPWrapper
import fr.telrobex.androidtv.common.data.models.DmpModel

class ChannelScreenCommand(private val dmpWrapper: DMPWrapper) : ScreenCommand {

    override fun execute(dmpModel: DmpModel) {
        val channelName = dmpModel.screen.value ?: ""
        dmpWrapper.sendEvent(
            mutableMapOf(
                "type_page" to pageType,
                "nom_page" to channelName.slugify(),
                "chaine" to channelName.slugify()
            ),
            dmpModel.publicId,
            dmpModel.userIsConnected,
            dmpModel.additionalProperties
        )
    }

    companion object {
        const val pageType = "page_chaine"
    }
}
