/*
 * Maps each content block kind to its lowercase string identifier.
 */
package unnamed

enum class ContentBlockType(val type: String) {
    BANNER("banner"),
    FORM("form"),
    END("end"),
    TOAST("toast")
}
