/*
 * Reads the current configuration's screen width, converts it to dp and classifies it, either as a
 * DisplayType or as a tablet flag.
 */
@file:JvmName("DisplayTypeKt")

package fr.telrobex.yatta.design.mobile.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@get:Composable
@get:ReadOnlyComposable
val displayType: DisplayType
    get() = DisplayType.fromWith(LocalConfiguration.current.screenWidthDp.dp)

/**
 * A width of 700 gives Medium, so this is true; a width of 400 gives Compact, so it is false.
 */
@get:Composable
@get:ReadOnlyComposable
val isTablet: Boolean
    get() = DisplayType.fromWith(LocalConfiguration.current.screenWidthDp.dp) != DisplayType.Compact
