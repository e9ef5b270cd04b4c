/*
 * Derives the current DisplayType from the screen width in dp read from the composition's
 * configuration, so it can only be read inside a composable.
 */
@file:JvmName("DisplayTypeKt")

package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.theme.DisplayType

val displayType: DisplayType
    @ReadOnlyComposable
    @Composable
    get() {
        // Reading LocalConfiguration makes the value follow configuration changes such as
        // rotation.
        val windowWidth = LocalConfiguration.current.screenWidthDp.dp

        return DisplayType.fromWith(windowWidth)
    }
