/*
 * Logs each login library error event to Timber, wrapping moreData in an Exception and using
 * trackingName as the message.
 */
package fr.telrobex.common.data.utils

import fr.telrobex.login.core.LoginManager
import timber.log.Timber

object LoginLibErrorLog : LoginManager.ErrorListener {
    override fun onEvent(trackingName: String, moreData: String) {
        Timber.e(Exception(moreData), trackingName)
    }
}
