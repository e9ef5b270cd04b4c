/*
 * Tells the player whether the options drawer is open or closed. Each run calls exactly one of the
 * two callbacks, chosen from drawerState.isOpen.
 */
package fr.telrobex.player.xp

import androidx.compose.material.DrawerState
import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
internal fun drawerOptionsEffect(
    drawerState: DrawerState,
    player: XpFtvPlayerImpl
) {
    if (drawerState.isOpen) {
        player.onOptionsDrawerOpen()
    } else {
        player.onOptionsDrawerClosed()
    }
}
