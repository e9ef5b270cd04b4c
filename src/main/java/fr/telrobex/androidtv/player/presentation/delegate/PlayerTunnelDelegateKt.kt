@file:JvmName("PlayerTunnelDelegateKt")

package fr.telrobex.androidtv.player.presentation.delegate

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.main.BrandIndicator

/**
 * Live items skip login only for Bouygues with live support; otherwise the item's own flag
 * decides.
 */
fun AndroidTvItem.isLoginRequired(brandIndicator: BrandIndicator) = if (brandIndicator.isBouygues && brandIndicator.isLiveSupported) {
    // Ne doit jamais afficher le dialog d'authentification sur les chaines live
    !isLive && isLoginNeeded
} else {
    isLoginNeeded
}
