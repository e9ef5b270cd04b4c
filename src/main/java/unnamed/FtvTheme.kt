package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

data object FtvTheme {

    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = Colors

    val typography: TextStyles
        @Composable
        @ReadOnlyComposable
        get() = TextStyles

    val borders: Borders
        @Composable
        @ReadOnlyComposable
        get() = Borders

    val spacings: SpacingDimens
        @Composable
        @ReadOnlyComposable
        get() = SpacingDimens
}
