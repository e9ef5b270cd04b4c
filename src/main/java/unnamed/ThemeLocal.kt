/*
 * Exposes a static composition local that supplies PreviewHandler.Default unless a provider
 * overrides it.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

val localTheme = staticCompositionLocalOf<PreviewHandler> { defaultTheme() }

private fun defaultTheme() : PreviewHandler {
    return PreviewHandler.Default
}
