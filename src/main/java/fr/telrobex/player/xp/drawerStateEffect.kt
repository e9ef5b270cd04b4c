/*
 * Moves the drawer to match the requested state. It suspends while the drawer's open or close call
 * runs, so it must be called from a coroutine.
 */
package fr.telrobex.player.xp

import androidx.compose.material.DrawerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.State

@OptIn(ExperimentalMaterialApi::class)
suspend fun drawerStateEffect(
    drawerState: DrawerState,
    shouldOpenDrawer: State<Boolean>
) {
    if (shouldOpenDrawer.value) {
        drawerState.open()
    } else {
        drawerState.close()
    }
}
