package fr.telrobex.androidtv.amazon.data.service

import android.media.tv.TvInputService

/**
 * Amazon TV: service d'entrée TV, aucune session n'est ouverte
 */
class RichTvInputService : TvInputService() {

    /**
     * Returning null gives the system no session for any input id.
     */
    override fun onCreateSession(inputId: String): Session? {
        return null
    }

}
