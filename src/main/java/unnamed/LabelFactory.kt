/*
 * Picks a label: live always wins, otherwise a non-blank stamp becomes text, and otherwise there
 * is no label.
 */
package unnamed

internal class LabelFactory {
    fun createLabel(
        isLive: Boolean,
        labelStamp: String?
    ): LabelContent? {
        return when {
            isLive -> LabelContent.LabelStyles
            !labelStamp.isNullOrBlank() -> LabelContent.LabelText(labelStamp)
            else -> null
        }
    }

}
