/*
 * Supplies the current time as a fresh Date on each call to now.
 */
package fr.telrobex.yatta.presentation.presenter.player

import java.util.Date

class CurrentDateHelper {

    fun now() = Date()

}
