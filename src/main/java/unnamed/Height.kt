/*
 * Wraps an integer height as a keyed value stored under the fixed key "ssh".
 */
package unnamed

data class Height(override val value: Int) : KeyedValue<Int> {
    override val key: String = "ssh"
}
