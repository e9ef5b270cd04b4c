/*
 * Supplies the player's ads, offline and UI modules when FtvPlayer.init is given this provider.
 */
package fr.telrobex.yatta.presentation.internal

import fr.telrobex.player.freewheel.FreeWheelModule
import fr.telrobex.player.injection.FtvModuleProvider
import fr.telrobex.player.offline.FtvOfflineModule
import fr.telrobex.player.xp.XpUiModule

internal class PlayerModuleProvider : FtvModuleProvider {

    /**
     * Each getter builds a new module on every read; nothing is cached.
     */
    override val adsModule: FreeWheelModule
        get() = FreeWheelModule()

    override val offlineModule: FtvOfflineModule
        get() = FtvOfflineModule()

    override val uiModule: XpUiModule
        get() = XpUiModule()
}
