/*
 * Int key-value item whose key is fixed to a constant string.
 */
package unnamed

data class Duration(override val value: Int) : KeyValueItem<Int> {
  override val key: String = "skd"
}
