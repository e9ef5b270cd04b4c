/*
 * Keeps values in a private HashMap by string key; put overwrites any earlier value for the same
 * key.
 */
package unnamed

class KeyValueStore2 {
    private val map = HashMap<String, Any>()

    fun put(key: String, value: Any) {
        map[key] = value
    }
}
