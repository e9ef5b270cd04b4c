/*
 * Contract for a store of string and long values by key, whose getters may return null.
 */
package unnamed

interface KeyValueStore3 {
    fun getString(key: String) : String?
    fun getLong(key: String) : Long?
    fun putLong(key: String, value: Long)
    fun put(key: String, value: String)
}
