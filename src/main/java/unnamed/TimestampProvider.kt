/*
 * Declares a single source of timestamps as Long values.
 */
package unnamed

interface TimestampProvider {
    fun getTimestamp(): Long
}
