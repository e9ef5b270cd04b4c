/*
 * Abstracts reading the current time, in whole seconds, behind an interface.
 */
package fr.telrobex.login.core.login.common

interface TimeUtils {
    fun getCurrentTimeInSeconds(): Long
}
