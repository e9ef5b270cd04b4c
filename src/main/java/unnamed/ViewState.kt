package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun <T> rememberValue(colorState: ColorState<T>?, value: T, useFirst: Boolean = false, useSecond: Boolean = false): T =
    colorState?.let {
        // Keyed on the state, the value and the flags, so a change to any of them recomputes the result.
        remember(colorState, value, useFirst, useSecond) {
            // The second alternative takes precedence over the first one.
            when {
                useSecond -> colorState.secondValue() ?: value
                useFirst -> colorState.firstValue() ?: value
                else -> value
            }
        }
    } ?: value

/**
 * Falls back to defaultValue when the chosen alternative returns null.
 */
@Composable
fun <T> ColorState<T>.rememberValue(useFirst: Boolean = false, useSecond: Boolean = false) =
    rememberValue(this, defaultValue, useFirst, useSecond)
