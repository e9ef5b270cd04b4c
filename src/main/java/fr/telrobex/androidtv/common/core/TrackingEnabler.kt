/*
 * Answers one tracking-enabled check, which returns true unconditionally.
 */
package fr.telrobex.androidtv.common.core

class TrackingEnabler {

    fun isPianoEnabled() : Boolean {
         return true
    }

}
