/*
 * Tags the next Timber call, then logs the message at debug level.
 */
package fr.telrobex.common.extensions

import timber.log.Timber

fun Timber.Tree.tagAndLog(tag: String, message: String) {
    Timber.tag(tag)
    Timber.d(message)
}
