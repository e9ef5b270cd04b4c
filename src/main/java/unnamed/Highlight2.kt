/*
 * Holds one string value paired with the fixed key "sge".
 */
package unnamed

public data class Highlight2(public override val `value`: String) : KeyValueItem<String> {
  public override val key: String = "sge"

  public override fun toString(): String = "Highlight(value=$value)"
}
