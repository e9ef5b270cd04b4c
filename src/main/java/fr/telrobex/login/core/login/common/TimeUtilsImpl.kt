/*
 * Supplies the current wall-clock time in whole seconds.
 */
package fr.telrobex.login.core.login.common

class TimeUtilsImpl : TimeUtils {
    /**
     * Integer division truncates, so 1999 ms gives 1.
     */
    override fun getCurrentTimeInSeconds(): Long = System.currentTimeMillis() / MILLIS_PER_SECOND

    private companion object {
        private const val MILLIS_PER_SECOND = 1000
    }
}
