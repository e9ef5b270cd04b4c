/*
 * Picks the ViewState entry for a view's enabled, activated and focused flags, and remembers it
 * until the state or a flag changes.
 */
@file:JvmName("ViewStateKt")

package fr.telrobex.login.tv.design.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun <T> ViewState<T>.rememberValue(
    isFocused: Boolean, isActivated: Boolean = false, enabled: Boolean = true
) = remember(this, isActivated, enabled, isFocused) {
    // Order matters here: disabled beats everything, and activated plus focused beats either one
    // alone.
    when {
        !enabled -> disabled
        isActivated && isFocused -> activatedAndFocus
        isActivated -> activated
        isFocused -> focused
        else -> this.enabled
    }
}

/**
 * Returns the fallback when the state or the entry it picks is null.
 */
@Composable
fun <T> ViewState<T>?.rememberValue(
    isFocused: Boolean, fallback: T, isActivated: Boolean = false, enabled: Boolean = true
) = if (this == null) fallback else this.rememberValue(
    isFocused, isActivated = isActivated, enabled = enabled
) ?: fallback
