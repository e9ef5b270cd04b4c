/*
 * Shared animation constants: a duration of 500 and scale factors of 1.0 and 1.2.
 */
package fr.telrobex.yatta.design.tv.debug

object Animation {
    const val DURATION_500: Int = 500
    const val SCALE_100: Float = 1.00f
    const val SCALE_120: Float = 1.20f
}
