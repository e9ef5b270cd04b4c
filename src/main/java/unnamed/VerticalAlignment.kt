package unnamed

/** Vertical alignment: top or bottom. */
enum class VerticalAlignment {
    /**
     * Only two values; any exhaustive when must handle both.
     */
    TOP,
    BOTTOM;
}
