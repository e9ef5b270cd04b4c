/*
 * Holds the component, color and typography lists, each empty by default, and exposes them
 * read-only through public getters.
 */
package unnamed

public data class ShowkaseElementsMetadata(
    private val componentList: List<PreviewItem> = emptyList(),
    private val colorList: List<ColorItem> = emptyList(),
    private val typographyList: List<TypographyItem> = emptyList()
) {
    /**
     * The getter returns the very list passed in. Equality and `copy` still work on the private
     * constructor properties.
     */
    public val components: List<PreviewItem>
        get() = componentList

    public val colors: List<ColorItem>
        get() = colorList

    public val typographies: List<TypographyItem>
        get() = typographyList
}
