/*
 * Holds a mutable endpoint source that starts as the given platform.
 */
package fr.telrobex.common.data.repositories

class EndpointSourceProvider(platform: String) {

    var source = platform

    companion object {
        const val APPS = "apps"
        const val GENERIC = "generic"
    }

}
