/*
 * Picks an alpha where disabled outranks activated, which outranks normal.
 */
package unnamed

internal fun StateValues.resolveAlpha(isActivated: Boolean, isDisabled: Boolean): Float =
    if (isDisabled) {
        disabled
    } else if (isActivated) {
        activated
    } else {
        normal
    }
