/*
 * Describes what the app bar shows: either a logo or a title with an optional navigation icon and
 * line limit. Each variant also carries its visibility, its actions wrapped in a DownloadState,
 * and a background mode that getBackgroundColor turns into a color. Each action is a cast button,
 * an icon button or a text label, and each has an integer id.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

sealed interface AppBarState {

    data class Logo(
        val logo: IconPainter,
        override val isVisible: Boolean = true,
        override val actions: DownloadState<AppBarAction> = emptyDownloadState(),
        override val backgroundMode: BackgroundMode = BackgroundMode.DARK
    ) : AppBarState {
        private val logoText = logo.contentDescription
    }

    data class Title(
        val title: String = "",
        val maxLines: Int = 2,
        val navigationIcon: IconPainter? = null,
        val isTitleVisible: Boolean = true,
        override val isVisible: Boolean = true,
        override val actions: DownloadState<AppBarAction> = emptyDownloadState(),
        override val backgroundMode: BackgroundMode = BackgroundMode.DARK
    ) : AppBarState {
        private val titleText = title
        /**
         * Theme values are read once, when the instance is built. Being body properties, they are
         * left out of the data class equals, hashCode and copy.
         */
        val titleBackgroundColor = AppTheme.colors.titleBackground
        val textStyle: TextStyle = AppTheme.typography.title
    }

    sealed class AppBarAction(open val id: Int) {

        data class CastButton(
            override val id: Int,
            private val icon: IconPainter
        ) : AppBarAction(id)

        data class Button(
            override val id: Int,
            val icon: IconPainter
        ) : AppBarAction(id)

        data class Label(
            override val id: Int,
            val text: String
        ) : AppBarAction(id) {
            /**
             * Read from the theme at construction and excluded from equality, like Title's styling
             * fields.
             */
            val timestamp = AppTheme.colors.timestamp
        }
    }

    val isVisible: Boolean

    val actions: DownloadState<AppBarAction>

    val backgroundMode: BackgroundMode

    /**
     * Both variants default to DARK, so only an explicit TRANSPARENT yields Color.Transparent.
     */
    fun getBackgroundColor(): Color {
        return when (backgroundMode) {
            BackgroundMode.TRANSPARENT -> Color.Transparent
            BackgroundMode.DARK -> AppTheme.colors.background
        }
    }

    enum class BackgroundMode {
        TRANSPARENT,
        DARK
    }
}
