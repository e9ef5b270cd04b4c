/*
 * Lists three consent modes, each with the lowercase string value it maps to.
 */
package unnamed

enum class ConsentMode(val value: String) {
    OPT_IN("optin"),
    OPT_OUT("optout"),
    EXEMPT("exempt");
}
