package fr.telrobex.androidtv.common.domain

/**
 * Listens for app start events.
 */
fun interface AppStartListener {
    /**
     * When app is started.
     */
    fun onStart()
}
