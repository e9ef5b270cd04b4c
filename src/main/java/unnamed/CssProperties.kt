/*
 * Reads a nullable string extra from ImageOptions under a private key.
 */
package unnamed

internal object CssProperties {
    private val CSS_KEY: Extras.Key2<String?> = Extras.Key2(null)

    fun getCssValue(css: ImageOptions): String? {
        return css.getExtra(CSS_KEY)
    }
}
