package fr.telrobex.player.injection

import fr.telrobex.player.ads.AdsModule
import fr.telrobex.player.cast.CastModule
import fr.telrobex.player.offline.OfflineModule
import fr.telrobex.player.ui.UiModule

public interface FtvModuleProvider {

    public fun getAdsModule(): AdsModule

    public fun getOfflineModule(): OfflineModule

    public fun getUiModule(): UiModule

    /**
     * Cast is optional: the default returns null, so callers must handle a missing cast module.
     */
    public fun getCastModule(): CastModule? = null
}
