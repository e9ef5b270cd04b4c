/*
 * Defines the two padding and spacing presets for a select trigger. Each value resolves to an
 * AppTheme spacing token through a composable getter, so it follows the current theme and can only
 * be read during composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

sealed class SelectTriggerSize {

    @get:Composable
    abstract val paddingLeft: Dp

    @get:Composable
    abstract val paddingRight: Dp

    @get:Composable
    abstract val paddingVertical: Dp

    @get:Composable
    abstract val itemSpacing: Dp

    /**
     * For left, right and vertical padding, Large uses extraLarge, large and medium, where Medium
     * uses large, medium and small. Both sizes use extraSmall between items.
     */
    data object Large : SelectTriggerSize() {

        override val paddingLeft: Dp
            @Composable
            get() = AppTheme.spacing.extraLarge

        override val paddingRight: Dp
            @Composable
            get() = AppTheme.spacing.large

        override val paddingVertical: Dp
            @Composable
            get() = AppTheme.spacing.medium

        override val itemSpacing: Dp
            @Composable
            get() = AppTheme.spacing.extraSmall
    }

    data object Medium : SelectTriggerSize() {

        override val paddingLeft: Dp
            @Composable
            get() = AppTheme.spacing.large

        override val paddingRight: Dp
            @Composable
            get() = AppTheme.spacing.medium

        override val paddingVertical: Dp
            @Composable
            get() = AppTheme.spacing.small

        override val itemSpacing: Dp
            @Composable
            get() = AppTheme.spacing.extraSmall
    }
}
