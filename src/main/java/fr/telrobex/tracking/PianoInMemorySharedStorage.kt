/*
 * Holds process-wide tracking state in one singleton: the current page origin and type, a copy of
 * the previous ones, and the context properties merged into outgoing events. The previous values
 * change only when the update methods copy the current ones, so call them before overwriting the
 * current values. clearData leaves the previous values untouched.
 */
package fr.telrobex.tracking

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.plus

object PianoInMemorySharedStorage {

    var pageOrigin: String = ""
    var pageOriginType: String = ""

    var previousPageOrigin: String = ""
        private set
    var previousPageOriginType: String = ""
        private set

    private var contextProperties: PersistentMap<String, Any> = persistentMapOf()

    fun clearData() {
        pageOrigin = ""
        pageOriginType = ""
        contextProperties = contextProperties.clear()
    }

    fun updatePreviousPageOrigin() {
        previousPageOrigin = pageOrigin
    }

    fun updatePreviousPageOriginType() {
        previousPageOriginType = pageOriginType
    }

    fun setContextProperties(value: Map<String, Any>) {
        // Replaces rather than merges: clearing first drops every key that is not in value.
        contextProperties = contextProperties.clear() + value
    }

    fun getContextProperties(): Map<String, Any> = contextProperties
}
