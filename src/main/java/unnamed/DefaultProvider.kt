package unnamed

interface DefaultProvider {
    /**
     * Returns a new RadioAccessibilityContent on every call unless overridden.
     */
    fun createDefault(): RadioAccessibilityContent = RadioAccessibilityContent()
}
