package fr.telrobex.androidtv.common.data

import java.io.Serializable

interface DMPWrapper {

    /**
     * additionalPropertiesKeys defaults to empty, so callers may leave it out.
     */
    fun sendEvent(
        variables: Map<String, Serializable?>,
        publicId: String?,
        userIsConnected: Boolean,
        additionalPropertiesKeys: Map<String, Any> = emptyMap()
    )
}
