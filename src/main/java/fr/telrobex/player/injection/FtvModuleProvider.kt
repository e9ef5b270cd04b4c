/*
 * Declares the feature modules a player setup supplies. Ads, offline and UI are required, and cast
 * is optional.
 */
package fr.telrobex.player.injection

import fr.telrobex.player.ads.AdsModule
import fr.telrobex.player.cast.CastModule
import fr.telrobex.player.offline.OfflineModule
import fr.telrobex.player.ui.UiModule

public interface FtvModuleProvider {

    public val adsModule: AdsModule

    public val offlineModule: OfflineModule

    public val uiModule: UiModule

    /**
     * Defaults to null, so implementations without cast support can omit it, and callers must
     * handle its absence.
     */
    public val castModule: CastModule? get() = null
}
