/*
 * Holds optional text for two radio choices, and both default to null.
 */
package unnamed

data class RadioAccessibilityContent(
    val firstChoice: String? = null,
    val secondChoice: String? = null,
)
