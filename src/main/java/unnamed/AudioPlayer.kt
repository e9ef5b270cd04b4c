/*
 * Declares the AudioPlayer composable, whose empty body emits no UI.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun AudioPlayer() {
}
