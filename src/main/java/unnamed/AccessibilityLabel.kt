/*
 * French phrases used as accessibility labels, one per enum entry.
 */
package unnamed

enum class AccessibilityLabel(val label: String) {
    LIVE_ON("En direct sur"),
    VIDEO_PROGRESS("progression de la video"),
    DURATION("durée"),
    BUTTON("bouton"),
}
