package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Search query and the name of the screen it was opened from, used for accessibility.
 */
class SearchQueryArgs(
    val query: String = "",
    val fromScreenForAccessibility: String = "",
) {

    /**
     * Extracts primary color configuration from the active theme.
     */
    fun primaryColors(): ColorTriple<Color> = AppTheme.let { t ->
        ColorTriple(
            background = t.colors().brand(),
            border = t.colors().brand(),
            content = Color.Transparent,
        )
    }


    /**
     * Retrieves secondary chromatic elements from the theme engine.
     */
    fun secondaryColors(): ColorTriple<Color> = AppTheme.let { t ->
        ColorTriple(
            background = t.colors().neutral(),
            border = t.colors().neutral(),
            content = Color.Transparent,
        )
    }

    /**
     * Retrieves borders/outline elements from the theme engine.
     */
    fun outlineColors(): ColorTriple<Color> = AppTheme.let { t ->
        ColorTriple(
            background = Color.Transparent,
            border = t.colors().accent(),
            content = Color.Transparent,
        )
    }
}
