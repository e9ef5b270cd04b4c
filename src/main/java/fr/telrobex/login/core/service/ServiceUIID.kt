/*
 * Keeps the latest work request id and pushes each new one to registered callbacks, which stay
 * registered until removeObservers clears them all.
 */
package fr.telrobex.login.core.service

import java.util.UUID

object ServiceUIID {
    private var uuid: UUID? = null
    private val observers = ArrayList<(UUID) -> Unit>()

    fun setUUID(newOneUUID: UUID) {
        uuid = newOneUUID
        notifyObservers()
    }

    private fun notifyObservers() {
        if (uuid != null)
            observers.forEach { it.invoke(uuid!!) }
    }

    fun addObserverUi(delegate: (UUID) -> Unit) {
        observers.add(delegate)
        // A callback added after an id exists receives it immediately instead of waiting for the
        // next setUUID.
        if (uuid != null) {
            delegate.invoke(uuid!!)
        }
    }

    fun removeObservers() {
        observers.clear()
    }
}
