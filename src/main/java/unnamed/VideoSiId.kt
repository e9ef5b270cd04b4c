/*
 * Wraps a string as a key-value item under the fixed key "smv". The data-class equality uses only
 * value.
 */
package unnamed

data class VideoSiId(override val value: String) : KeyValueItem<String> {
    override val key = "smv"

    override fun toString(): String = "VFId(value=$value)"
}
