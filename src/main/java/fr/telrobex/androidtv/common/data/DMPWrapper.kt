/*
 * Contract for sending an event's variables, connection state and extra properties.
 */
package fr.telrobex.androidtv.common.data

interface DMPWrapper {

    fun sendEvent(
        variables: Map<String, Any?>,
        publicId: String?,
        userIsConnected: Boolean,
        additionalPropertiesKeys: Map<String, Any?> = emptyMap()
    )
}
