@file:JvmName("ViewStateKt")

package fr.telrobex.yatta.design.mobile.newdesign.components.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Uses this state's own default as the fallback.
 */
@Composable
fun <T> ViewState<T>.rememberValue(
    isActive: Boolean = false,
    isDisabled: Boolean = false
): T = rememberValue(
    state = this,
    defaultValue = default,
    isActive = isActive,
    isDisabled = isDisabled
)

// Disabled takes precedence over active; a missing state value falls back to the default.
@Composable
fun <T> rememberValue(
    state: ViewState<T>?,
    defaultValue: T,
    isActive: Boolean = false,
    isDisabled: Boolean = false
): T = if (state == null) {
    defaultValue
} else {
    // The state, the default and the two flags are keys, so a change to any of them recomputes the value.
    remember(state, defaultValue, isActive, isDisabled) {
        when {
            isDisabled -> state.disabled ?: defaultValue
            isActive -> state.active ?: defaultValue
            else -> defaultValue
        }
    }
}
