package unnamed

/**
 * Enum class representing the different types of design tokens.
 */
enum class DesignTokenType {
    /** Tokens related to UI components */
    COMPONENTS,

    /** Tokens related to colors */
    COLORS,

    /** Tokens related to typography */
    TYPOGRAPHY
}
