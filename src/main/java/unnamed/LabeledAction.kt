/*
 * Pairs a label with a click callback that does nothing by default.
 */
package unnamed

class LabeledAction(
    val label: String,
    val onClick: () -> Unit = {},
)
