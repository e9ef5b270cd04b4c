/*
 * Exposes one compile-time constant flag, here fixed to false.
 */
package fr.telrobex.yatta

object DebugMenuDelegate {

    const val isDebugMenuEnabled = false

}
