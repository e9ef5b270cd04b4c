/*
 * Describes button appearance as immutable value objects: a sealed root holds text, colors, icons,
 * an optional border and behavior flags, and four sealed families (filled, text, icon, accent)
 * pick family-wide color defaults. Nine concrete leaf classes fix the rest of the look and let
 * callers pass only text, icons and isEnabled. Each constructor forwards its arguments upward, so
 * a value resolves at the first level that sets it and otherwise falls to the root default. Theme
 * defaults read AppTheme.current when an instance is constructed, so a built style keeps the
 * colors of that moment.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color

/**
 * foregroundDisabledColor is never forwarded by any subclass here, so every style gets
 * disabledForeground. isEnabled defaults to false at this level, but every family defaults it to
 * true, so a leaf built without isEnabled is enabled. In every leaf here isBorderDecoratedOnClick
 * and isPaddingChangeOnClick hold the same value, and each leaf that sets them true also supplies
 * a border with strokeDecoratedTo.
 */
sealed class ButtonStyle(
    val text: String,
    val textColor: Color = AppTheme.current.colors.primary,
    val backgroundColor: Color = AppTheme.current.colors.background,
    val backgroundDisabledColor: Color = AppTheme.current.colors.disabledBackground,
    val foregroundDisabledColor: Color = AppTheme.current.colors.disabledForeground,
    val iconLeft: IconPainter? = null,
    val iconRight: IconPainter? = null,
    val border: BorderStroke2? = null,
    val isUnderline: Boolean = false,
    val isEnabled: Boolean = false,
    val isBorderDecoratedOnClick: Boolean = false,
    val isPaddingChangeOnClick: Boolean = false,
) {

    /**
     * Filled family: it does not forward textColor, so text uses the root default primary color,
     * while the background default becomes surface instead of the root's background.
     */
    sealed class FilledButtonStyle (
        text : String,
        backgroundColor: Color = AppTheme.current.colors.surface,
        backgroundDisabledColor: Color = AppTheme.current.colors.disabledBackground,
        iconLeft: IconPainter? = null,
        iconRight: IconPainter? = null,
        border: BorderStroke2? = null,
        isEnabled: Boolean = true,
        isBorderDecoratedOnClick: Boolean = false,
        isPaddingChangeOnClick: Boolean = false
    ) : ButtonStyle(
        text = text,
        iconLeft = iconLeft,
        iconRight = iconRight,
        border = border,
        isEnabled = isEnabled,
        isBorderDecoratedOnClick = isBorderDecoratedOnClick,
        isPaddingChangeOnClick = isPaddingChangeOnClick,
        backgroundColor = backgroundColor,
        backgroundDisabledColor = backgroundDisabledColor
    ) {
        /**
         * The border carries only strokeDecoratedTo, set to surface, which is the same color as
         * this family's default background; both click flags are on, unlike OutlinedButtonStyle.
         */
        class FilledButtonStyleAlt(
            text : String,
            iconLeft: IconPainter? = null,
            iconRight: IconPainter? = null,
            isEnabled: Boolean = true
        ) : FilledButtonStyle(
            text = text,
            iconLeft = iconLeft,
            iconRight = iconRight,
            isEnabled = isEnabled,
            border = BorderStroke2(strokeDecoratedTo = AppTheme.current.colors.surface),
            isPaddingChangeOnClick = true,
            isBorderDecoratedOnClick = true
        )

        /**
         * Both background colors are transparent and stroke and stroke2 share the outline color;
         * with no click flags passed, both stay false from the family defaults.
         */
        class OutlinedButtonStyle(
            text : String,
            iconLeft: IconPainter? = null,
            iconRight: IconPainter? = null,
            isEnabled: Boolean = true
        ) : FilledButtonStyle(
            text = text,
            backgroundColor = Color.Transparent,
            backgroundDisabledColor = Color.Transparent,
            iconLeft = iconLeft,
            iconRight = iconRight,
            border = BorderStroke2(
                width = AppTheme.current.shapes.borderWidth,
                stroke = AppTheme.current.colors.outline,
                stroke2 = AppTheme.current.colors.outline,
                shape = RoundedCornerShape(AppTheme.current.shapes.cornerRadius)
            ),
            isEnabled = isEnabled
        )
    }

    /**
     * Text family: like the filled family it leaves textColor at the root primary default, and it
     * is the only family here that forwards isUnderline, so underlining is reachable only through
     * its leaves.
     */
    sealed class TextButtonStyle(
        text : String,
        backgroundColor: Color = AppTheme.current.colors.background,
        backgroundDisabledColor: Color = AppTheme.current.colors.disabledBackground,
        iconLeft: IconPainter? = null,
        iconRight: IconPainter? = null,
        isUnderline: Boolean = false,
        border: BorderStroke2? = null,
        isEnabled: Boolean = true,
        isBorderDecoratedOnClick: Boolean = false,
        isPaddingChangeOnClick: Boolean = false
    ) : ButtonStyle(
        text = text,
        iconLeft = iconLeft,
        iconRight = iconRight,
        border = border,
        isEnabled = isEnabled,
        isBorderDecoratedOnClick = isBorderDecoratedOnClick,
        isPaddingChangeOnClick = isPaddingChangeOnClick,
        isUnderline = isUnderline,
        backgroundColor = backgroundColor,
        backgroundDisabledColor = backgroundDisabledColor
    ) {
        /**
         * Keeps the family's default background and sets strokeDecoratedTo to that same background
         * color; isUnderline = false just restates the family default.
         */
        class TextButtonStyleBare(
            text: String,
            iconLeft: IconPainter? = null,
            iconRight: IconPainter? = null,
            isEnabled: Boolean = true
        ) : TextButtonStyle(
            text = text,
            iconLeft = iconLeft,
            iconRight = iconRight,
            border = BorderStroke2(strokeDecoratedTo = AppTheme.current.colors.background),
            isEnabled = isEnabled,
            isPaddingChangeOnClick = true,
            isBorderDecoratedOnClick = true,
            isUnderline = false
        )

        /**
         * Unlike the bare variant, it paints backgroundVariant while strokeDecoratedTo stays
         * background, uses two different stroke colors (border and borderVariant), and its
         * disabled background is transparent rather than disabledBackground.
         */
        class TextButtonStyleBordered(
            text: String,
            iconLeft: IconPainter? = null,
            iconRight: IconPainter? = null,
            isEnabled: Boolean = true
        ) : TextButtonStyle(
            text = text,
            backgroundColor = AppTheme.current.colors.backgroundVariant,
            backgroundDisabledColor = Color.Transparent,
            iconLeft = iconLeft,
            iconRight = iconRight,
            border = BorderStroke2(
                width = AppTheme.current.shapes.borderWidth,
                stroke = AppTheme.current.colors.border,
                stroke2 = AppTheme.current.colors.borderVariant,
                strokeDecoratedTo = AppTheme.current.colors.background,
                shape = RoundedCornerShape(AppTheme.current.shapes.cornerRadius)
            ),
            isEnabled = isEnabled,
            isPaddingChangeOnClick = true,
            isBorderDecoratedOnClick = true,
            isUnderline = false
        )

        /**
         * The one leaf with no border and isUnderline = true; both backgrounds are transparent and
         * both click flags are off, so the underline is its only decoration among these fields.
         */
        class TextButtonStyleUnderlined(
            text: String,
            iconLeft: IconPainter? = null,
            iconRight: IconPainter? = null,
            isEnabled: Boolean = true
        ) : TextButtonStyle(
            text = text,
            backgroundColor = Color.Transparent,
            backgroundDisabledColor = Color.Transparent,
            iconLeft = iconLeft,
            iconRight = iconRight,
            border = null,
            isEnabled = isEnabled,
            isBorderDecoratedOnClick = false,
            isPaddingChangeOnClick = false,
            isUnderline = true
        )
    }

    /**
     * Icon family: unlike the filled and text families it forwards textColor, defaulting to
     * onSecondary text on a secondary background.
     */
    sealed class IconButtonStyle(
        text : String,
        textColor: Color = AppTheme.current.colors.onSecondary,
        backgroundColor: Color = AppTheme.current.colors.secondary,
        backgroundDisabledColor: Color = AppTheme.current.colors.disabledBackground,
        iconLeft: IconPainter? = null,
        iconRight: IconPainter? = null,
        border: BorderStroke2? = null,
        isEnabled: Boolean = true,
        isBorderDecoratedOnClick: Boolean = false,
        isPaddingChangeOnClick: Boolean = false
    ) : ButtonStyle(
        text = text,
        iconLeft = iconLeft,
        iconRight = iconRight,
        border = border,
        isEnabled = isEnabled,
        isBorderDecoratedOnClick = isBorderDecoratedOnClick,
        isPaddingChangeOnClick = isPaddingChangeOnClick,
        textColor = textColor,
        backgroundColor = backgroundColor,
        backgroundDisabledColor = backgroundDisabledColor
    ) {
        /**
         * Keeps the family colors and sets strokeDecoratedTo to secondary, matching the family
         * background, with both click flags on.
         */
        class IconButtonStyleBare(
            text: String,
            iconLeft: IconPainter? = null,
            iconRight: IconPainter? = null,
            isEnabled: Boolean = true
        ) : IconButtonStyle(
            text = text,
            iconLeft = iconLeft,
            iconRight = iconRight,
            isEnabled = isEnabled,
            border = BorderStroke2(strokeDecoratedTo = AppTheme.current.colors.secondary),
            isPaddingChangeOnClick = true,
            isBorderDecoratedOnClick = true
        )

        /**
         * Replaces the family's onSecondary text with primary and both backgrounds with
         * transparent; both strokes use secondaryBorder, and the click flags are passed as false,
         * the same as their defaults.
         */
        class IconButtonStyleBordered(
            text: String,
            iconLeft: IconPainter? = null,
            iconRight: IconPainter? = null,
            isEnabled: Boolean = true
        ) : IconButtonStyle(
            text = text,
            textColor = AppTheme.current.colors.primary,
            backgroundColor = Color.Transparent,
            backgroundDisabledColor = Color.Transparent,
            iconLeft = iconLeft,
            iconRight = iconRight,
            isEnabled = isEnabled,
            border = BorderStroke2(
                width = AppTheme.current.shapes.borderWidth,
                stroke = AppTheme.current.colors.secondaryBorder,
                stroke2 = AppTheme.current.colors.secondaryBorder,
                shape = RoundedCornerShape(AppTheme.current.shapes.cornerRadius)
            ),
            isPaddingChangeOnClick = false,
            isBorderDecoratedOnClick = false
        )
    }

    /**
     * Accent family: built like the icon family, differing only in its accent background default;
     * text still defaults to onSecondary.
     */
    sealed class AccentButtonStyle(
        text : String,
        textColor: Color = AppTheme.current.colors.onSecondary,
        backgroundColor: Color = AppTheme.current.colors.accent,
        backgroundDisabledColor: Color = AppTheme.current.colors.disabledBackground,
        iconLeft: IconPainter? = null,
        iconRight: IconPainter? = null,
        border: BorderStroke2? = null,
        isEnabled: Boolean = true,
        isBorderDecoratedOnClick: Boolean = false,
        isPaddingChangeOnClick: Boolean = false
    ) : ButtonStyle(
        text = text,
        iconLeft = iconLeft,
        iconRight = iconRight,
        border = border,
        isEnabled = isEnabled,
        isBorderDecoratedOnClick = isBorderDecoratedOnClick,
        isPaddingChangeOnClick = isPaddingChangeOnClick,
        textColor = textColor,
        backgroundColor = backgroundColor,
        backgroundDisabledColor = backgroundDisabledColor
    ) {
        /**
         * Mirrors IconButtonStyleBare with accent in place of secondary, so strokeDecoratedTo
         * again matches the family background.
         */
        class AccentButtonStyleBare(
            text: String,
            iconLeft: IconPainter? = null,
            iconRight: IconPainter? = null,
            isEnabled: Boolean = true
        ) : AccentButtonStyle(
            text = text,
            iconLeft = iconLeft,
            iconRight = iconRight,
            isEnabled = isEnabled,
            border = BorderStroke2(strokeDecoratedTo = AppTheme.current.colors.accent),
            isPaddingChangeOnClick = true,
            isBorderDecoratedOnClick = true
        )

        /**
         * Mirrors IconButtonStyleBordered, using accentBorder for both strokes; text becomes
         * primary on a transparent background.
         */
        class AccentButtonStyleBordered(
            text: String,
            iconLeft: IconPainter? = null,
            iconRight: IconPainter? = null,
            isEnabled: Boolean = true
        ) : AccentButtonStyle(
            text = text,
            textColor = AppTheme.current.colors.primary,
            backgroundColor = Color.Transparent,
            backgroundDisabledColor = Color.Transparent,
            iconLeft = iconLeft,
            iconRight = iconRight,
            isEnabled = isEnabled,
            border = BorderStroke2(
                width = AppTheme.current.shapes.borderWidth,
                stroke = AppTheme.current.colors.accentBorder,
                stroke2 = AppTheme.current.colors.accentBorder,
                shape = RoundedCornerShape(AppTheme.current.shapes.cornerRadius)
            ),
            isPaddingChangeOnClick = false,
            isBorderDecoratedOnClick = false
        )
    }
}
