package unnamed;

/**
 * Text display styles, each followed by its standalone variant.
 */
public enum TextStyle2 {
    /**
     * Full style.
     */
    FULL,
    /**
     * Standalone variant of the full style.
     */
    FULL_STANDALONE,
    /**
     * Short style.
     */
    SHORT,
    /**
     * Standalone variant of the short style.
     */
    SHORT_STANDALONE,
    /**
     * Narrow style.
     */
    NARROW,
    /**
     * Standalone variant of the narrow style.
     */
    NARROW_STANDALONE;

    /**
     * Returns the non-standalone form of this style.
     *
     * @return the style at the even ordinal of this style's pair
     */
    public TextStyle2 toNonStandalone() {
        // Clearing the lowest bit maps each odd ordinal to the even one before it, and even ones
        // stay. For example, SHORT_STANDALONE (3) becomes SHORT (2). This depends on the constants
        // staying in pairs.
        return values()[this.ordinal() & ~1];
    }
}
