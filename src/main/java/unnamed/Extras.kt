/*
 * Wraps an immutable map from typed keys to non-null values, and a Builder copies that map, edits
 * it and builds a new Extras.
 */
package unnamed

data class Extras private constructor(
    val data: Map<Key2<*>, Any>
) {

    operator fun <T> get(key: Key2<T>): T? {
        // The cast is unchecked: set stores a T under a Key2<T>, but the map constructor accepts
        // any value. A missing key returns null.
        return data[key] as T?
    }

    /**
     * Key2 is not a data class, so keys compare by identity, and a lookup needs the same key
     * instance that was used to store the value.
     */
    class Key2<T>(val value: T) {
        companion object
    }

    fun toBuilder(): Builder = Builder(this)

    class Builder {
        private val data: MutableMap<Key2<*>, Any>

        constructor() {
            data = mutableMapOf()
        }

        constructor(map: Map<Key2<*>, Any>) {
            this.data = map.toMutableMap()
        }

        constructor(extras: Extras) {
            this.data = extras.data.toMutableMap()
        }

        fun build(): Extras {
            return Extras(
                data.toImmutableMap()
            )
        }

        // A null value removes the key instead of storing it.
        operator fun <T> set(key: Key2<T>, value: T?): Builder {
            if (value != null) {
                data[key] = value
            } else {
                data.remove(key)
            }
            return this
        }
    }

    companion object {
        @JvmField
        val EMPTY: Extras = Builder().build()
    }
}
