/*
 * Success fills only activated and Error fills only message; the other stays null.
 */
package fr.telrobex.androidtv.event.data

sealed class RemoteOlympics(val activated: Boolean? = null, val message: String? = null) {

    class Success(activated: Boolean?) : RemoteOlympics(activated = activated)

    class Error(message: String?) : RemoteOlympics(message = message)
}
