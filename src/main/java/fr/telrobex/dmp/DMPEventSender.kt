package fr.telrobex.dmp

import android.content.Context
import fr.telrobex.dmp.data.model.Event
import java.util.UUID

/**
 * Interface that defines methods to send events to the DMP
 */
interface DMPEventSender {
    /**
     * Sends event to DMP
     * @param context Android context
     * @param event Event to be sent to DMP
     * @return The id of the sent event, or null
     */
    fun sendEvent(context: Context, event: Event): UUID?
}
