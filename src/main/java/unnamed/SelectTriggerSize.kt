package unnamed

import androidx.compose.runtime.Composable

sealed class SelectTriggerSize {

    @get:Composable
    abstract val paddingLeft: Float

    @get:Composable
    abstract val paddingRight: Float

    @get:Composable
    abstract val paddingVertical: Float

    @get:Composable
    abstract val itemSpacing: Float

    data object Large : SelectTriggerSize() {

        override val paddingLeft: Float
            @Composable
            get() = AppTheme.spacing.extraLarge

        override val paddingRight: Float
            @Composable
            get() = AppTheme.spacing.large

        override val paddingVertical: Float
            @Composable
            get() = AppTheme.spacing.medium

        override val itemSpacing: Float
            @Composable
            get() = AppTheme.spacing.extraSmall
    }

    data object Medium : SelectTriggerSize() {

        override val paddingLeft: Float
            @Composable
            get() = AppTheme.spacing.large

        override val paddingRight: Float
            @Composable
            get() = AppTheme.spacing.medium

        override val paddingVertical: Float
            @Composable
            get() = AppTheme.spacing.small

        override val itemSpacing: Float
            @Composable
            get() = AppTheme.spacing.extraSmall
    }
}
