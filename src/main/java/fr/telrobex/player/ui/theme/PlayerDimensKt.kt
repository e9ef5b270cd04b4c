/*
 * Exposes dimensions through composition; readers with no enclosing provider get a new
 * PlayerBaseDimens holding the default values.
 */
@file:JvmName("PlayerDimensKt")

package fr.telrobex.player.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Composition local providing the current [PlayerBaseDimens]
 */
val LocalDimens: ProvidableCompositionLocal<PlayerBaseDimens> = compositionLocalOf {
    PlayerBaseDimens()
}
