package fr.telrobex.yatta.design.tv.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * A immutable class that describes different values depending on view states.
 */
data class ViewState<T>(
    val enabled: T?,
    val focused: T? = enabled,
    val activated: T? = enabled,
    val disabled: T? = enabled,
    val activatedAndFocus: T? = enabled,
)

/**
 * Remember the value for a given state
 */
@Composable
fun <T> ViewState<T>.rememberValue(focused: Boolean, activated: Boolean = false, enabled: Boolean = true): T? {
    val state = this
    /**
     * Keys compare by data class equality, so an equal new ViewState keeps the cached value.
     */
    return remember(state, activated, enabled, focused) {
        // Order matters: disabled overrides everything, and activated-and-focused must be checked
        // before either flag alone.
        when {
            !enabled -> state.disabled
            focused && activated -> state.activatedAndFocus
            activated -> state.activated
            focused -> state.focused
            else -> state.enabled
        }
    }
}

/**
 * Compose a new value from a [ViewState] and a selector.
 *
 * Be careful when ViewState[T] is complex; you may trigger a lot of recompositions; so pass the new state as
 * primitive type when is possible
 */
@Composable
fun <T> ViewState<T>?.rememberValue(focused: Boolean, default: T, activated: Boolean = false, enabled: Boolean = true): T {
    // Gives default both for a null receiver and when the selected state value is null.
    return this?.rememberValue(focused, activated, enabled) ?: default
}
