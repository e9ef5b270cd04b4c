package fr.telrobex.androidtv.common.domain

/**
 * No-op implementation of [AppStartListener].
 */
class NoOpAppStartListener : AppStartListener {
    /**
     * Left empty so callers can call onStart with no effect.
     */
    override fun onStart() {
        // No-op
    }
}
