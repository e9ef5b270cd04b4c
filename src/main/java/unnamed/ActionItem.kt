/*
 * Pairs optional text and description with an overridable callback that takes a Boolean and does
 * nothing by default.
 */
package unnamed

open class ActionItem(
  private val text: String? = null,
  private val description: String? = null,
  open val execute: (Boolean) -> Unit = {},
)
