/*
 * Declares one query that returns the running platform's SDK version as an integer.
 */
package fr.telrobex.yatta.data.utils

interface BuildVersionProvider {
    fun getCurrentVersion(): Int
}
