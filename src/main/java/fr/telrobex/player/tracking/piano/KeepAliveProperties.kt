package fr.telrobex.player.tracking.piano

/**
 * Keep-alive events add no specific properties: invoking this returns an empty map on every call.
 */
private object KeepAliveProperties : Function0<Map<String, Any>> {
    override fun invoke(): Map<String, Any> = mapOf()
}
