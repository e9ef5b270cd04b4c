package unnamed

/**
 * Represents a list item that performs an action
 * @param text is the label
 * @param description is the description
 * @param execute is the function to execute
 */
open class ClickableItem(
    private val text: String? = null,
    private val description: String? = null,
    open val execute: () -> Unit = { }
)
