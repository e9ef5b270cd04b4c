/*
 * Preroll decision: YES is a singleton, and NO carries a NoPrerollCause.
 */
package fr.telrobex.player.ads

import fr.telrobex.player.core.video.NoPrerollCause

sealed class CanShowPreroll {
    object YES : CanShowPreroll()
    class NO(val cause: NoPrerollCause) : CanShowPreroll()
}
