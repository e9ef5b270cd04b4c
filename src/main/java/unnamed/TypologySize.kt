/*
 * Describes a height plus composable compact and expanded Dp sizes. The companion getter picks the
 * tablet or phone variant from the current context.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp

sealed class TypologySize {
    abstract val height: Float

    abstract val compactSize: @Composable () -> Dp

    abstract val expandedSize: @Composable () -> Dp

    companion object {
        /**
         * It can only be read during composition, and each read builds a new instance.
         */
        val typologySize: TypologySize
            @Composable
            get() = if (LocalContext.current.isTablet) {
                TabletTypologySize(height = DesignDimensions.typology.tabletHeight)
            } else {
                PhoneTypologySize(height = DesignDimensions.typology.phoneHeight)
            }
    }
}
