/*
 * Result of the Olympics config read. Success carries the flag with a null message, and Error
 * carries the message with a null flag.
 */
package fr.telrobex.yatta.presentation.view.fragment.event

sealed class RemoteOlympics(val activated: Boolean?, val message: String?) {
    class Success(activated: Boolean?) : RemoteOlympics(activated = activated, message = null)
    class Error(message: String?) : RemoteOlympics(activated = null, message = message)
}
