package unnamed

/**
 * Represents the different policies for parenthesizing the argument part.
 *
 * @property parenthesizedUnlessEmpty Whether to include parentheses unless the argument is empty.
 * @property alwaysParenthesized Whether to always include parentheses, even if the argument is empty.
 */
enum class ParenthesesPolicy(
    val parenthesizedUnlessEmpty: Boolean = false,
    val alwaysParenthesized: Boolean = false
) {
    /** No parentheses */
    NO_ARGUMENTS,
    /** Parentheses only if there are arguments */
    UNLESS_EMPTY(true),
    /** Always use parentheses, even if no arguments are present */
    ALWAYS_PARENTHESIZED(true, true)
}
