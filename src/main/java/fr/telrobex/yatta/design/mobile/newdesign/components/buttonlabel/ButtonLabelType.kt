/*
 * Describes the look of each button-label variant as a sealed class tree under ButtonLabelType.
 * The tree has four families: Regular, Error, Success and Warning. Each leaf class takes only
 * text, optional left and right icons and isEnabled, and fixes every other value. It passes them
 * to its family, which fills the remaining defaults and forwards all of it to the base
 * constructor, where it is stored as read-only properties. Theme values in default arguments are
 * read each time an object is built, so an instance keeps the colors it saw when it was
 * constructed.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Border
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * The base defaults isEnabled to false, but every family passes its own default of true, so leaves
 * are enabled unless the caller says otherwise. No family passes foregroundDisabledColor, so every
 * instance holds fgDisabled. Only Success and Warning pass textColor; Regular and Error leaves get
 * fgProminentStronger.
 */
sealed class ButtonLabelType(
    val text:String,
    val textColor:Color = FtvTheme.colors.fgProminentStronger,
    val backgroundColor: Color = FtvTheme.colors.bgAccent,
    val backgroundDisabledColor:Color = FtvTheme.colors.bgDisabled,
    val foregroundDisabledColor:Color = FtvTheme.colors.fgDisabled,
    val iconLeft: Icon? = null,
    val iconRight: Icon? = null,
    val border: Border? = null,
    val isUnderline: Boolean = false,
    val isEnabled:Boolean = false,
    val isBorderDecoratedOnClick:Boolean = false,
    val isPaddingChangeOnClick:Boolean = false
) {
    /**
     * Regular is the only family that forwards isUnderline. Error, Success and Warning instances
     * therefore always hold false for it.
     */
    sealed class Regular(
        text: String,
        backgroundColor: Color = FtvTheme.colors.bgAccent,
        backgroundDisabledColor: Color = FtvTheme.colors.bgDisabled,
        iconLeft: Icon? = null,
        iconRight: Icon? = null,
        isUnderline: Boolean =false,
        border: Border? = null,
        isEnabled:Boolean = true,
        isBorderDecoratedOnClick:Boolean =false,
        isPaddingChangeOnClick:Boolean =false,
    ) : ButtonLabelType(
        text,
        backgroundColor = backgroundColor,
        backgroundDisabledColor = backgroundDisabledColor,
        iconLeft = iconLeft,
        iconRight = iconRight,
        isUnderline = isUnderline,
        border = border,
        isEnabled = isEnabled,
        isBorderDecoratedOnClick =isBorderDecoratedOnClick,
        isPaddingChangeOnClick =isPaddingChangeOnClick
    ){

        /**
         * Uses the accent background, with a border whose only explicit value is colorDecoration,
         * set to that same accent color. Both click flags are true.
         */
        class Primary(text: String, iconLeft: Icon? = null, iconRight: Icon? = null, isEnabled: Boolean = true) :
            Regular(
                text = text,
                iconLeft = iconLeft,
                iconRight = iconRight,
                border = Border(colorDecoration = FtvTheme.colors.bgAccent),

                isEnabled = isEnabled,
                isBorderDecoratedOnClick =true,
                isPaddingChangeOnClick =true
            )

        /**
         * Unlike the other families' Secondary classes, this one keeps both click flags true and
         * sets colorDecoration. It has an opaque neutral background that becomes transparent when
         * disabled, and its border color differs from its colorActivated.
         */
        class Secondary(text: String, iconLeft: Icon? = null, iconRight: Icon? = null, isEnabled: Boolean = true) :
            Regular(
                text = text,
                backgroundColor = FtvTheme.colors.bgNeutralStrongEnabled,
                iconLeft = iconLeft,
                iconRight = iconRight,
                backgroundDisabledColor = Color.Transparent,
                isEnabled = isEnabled,
                isBorderDecoratedOnClick =true,
                isPaddingChangeOnClick =true,
                border = Border(width = FtvTheme.borders.width4xs,
                    color = FtvTheme.colors.borderProminentWeaker,
                    colorActivated = FtvTheme.colors.bgSubtleBase,
                    colorDecoration = FtvTheme.colors.bgAccent,
                    shape = RoundedCornerShape(FtvTheme.borders.radiusRound)
                    ),
            )

        /**
         * This is the only variant with isUnderline true. It has no border, a transparent
         * background in both states and both click flags false.
         */
        class Tertiary(text: String, iconLeft: Icon? = null, iconRight: Icon? = null, isEnabled : Boolean = true) :
            Regular(
                text = text,
                backgroundColor = Color.Transparent,
                backgroundDisabledColor = Color.Transparent,
                iconLeft = iconLeft,
                iconRight = iconRight,
                border = null,
                isUnderline = true,
                isEnabled = isEnabled
            )
    }
    /**
     * Has the same shape as Regular but with bgError as the background default and no underline or
     * textColor parameter, so text stays fgProminentStronger.
     */
    sealed class Error(
        text: String,
        backgroundColor: Color = FtvTheme.colors.bgError,
        backgroundDisabledColor: Color = FtvTheme.colors.bgDisabled,
        iconLeft: Icon? = null,
        iconRight: Icon? = null,
        border: Border? = null,
        isEnabled:Boolean = true,
        isBorderDecoratedOnClick:Boolean = false,
        isPaddingChangeOnClick:Boolean = false,
    ) : ButtonLabelType(
        text,
        backgroundColor = backgroundColor,
        backgroundDisabledColor = backgroundDisabledColor,
        iconLeft = iconLeft,
        iconRight = iconRight,
        border = border,
        isEnabled = isEnabled,
        isBorderDecoratedOnClick =isBorderDecoratedOnClick,
        isPaddingChangeOnClick =isPaddingChangeOnClick

    ){

        /**
         * Follows the same pattern as Regular.Primary, with the decoration color matched to
         * bgError instead of the accent.
         */
        class Primary(text: String, iconLeft: Icon? = null, iconRight: Icon? = null, isEnabled: Boolean = true) :
            Error(
                text = text,
                iconLeft = iconLeft,
                iconRight = iconRight,
                border = Border(colorDecoration = FtvTheme.colors.bgError),
                isEnabled = isEnabled,
                isBorderDecoratedOnClick =true,
                isPaddingChangeOnClick =true
            )

        /**
         * Has a transparent background in both states and a thin round border that uses
         * borderError for both color and colorActivated. It sets no decoration color and leaves
         * both click flags false.
         */
        class Secondary(text: String, iconLeft: Icon? = null, iconRight: Icon? = null, isEnabled: Boolean = true) :
            Error(
                text = text,
                backgroundColor = Color.Transparent,
                backgroundDisabledColor = Color.Transparent,
                iconLeft = iconLeft,
                iconRight = iconRight,
                border = Border(width = FtvTheme.borders.width4xs,
                    color = FtvTheme.colors.borderError,
                    colorActivated = FtvTheme.colors.borderError,
                    shape = RoundedCornerShape(FtvTheme.borders.radiusRound)
                ),
                isEnabled = isEnabled
            )
    }
    /**
     * Defaults text to fgSubtleWeak. The Primary variant keeps that color on the bgSuccess fill.
     */
    sealed class Success(
        text: String,
        textColor:Color = FtvTheme.colors.fgSubtleWeak,
        backgroundColor: Color = FtvTheme.colors.bgSuccess,
        backgroundDisabledColor: Color = FtvTheme.colors.bgDisabled,
        iconLeft: Icon? = null,
        iconRight: Icon? = null,
        border: Border? = null,
        isEnabled: Boolean = true,
        isBorderDecoratedOnClick:Boolean = false,
        isPaddingChangeOnClick:Boolean = false
    ) : ButtonLabelType(
        text,
        textColor = textColor,
        backgroundColor = backgroundColor,
        backgroundDisabledColor = backgroundDisabledColor,
        iconLeft = iconLeft,
        iconRight = iconRight,
        border = border,
        isEnabled = isEnabled,
        isBorderDecoratedOnClick =isBorderDecoratedOnClick,
        isPaddingChangeOnClick =isPaddingChangeOnClick

    ){

        /**
         * Follows the same pattern as the other Primary variants, with the decoration color
         * matched to bgSuccess.
         */
        class Primary(text: String, iconLeft: Icon? = null, iconRight: Icon? = null, isEnabled: Boolean = true) :
            Success(
                text = text,
                iconLeft = iconLeft,
                iconRight = iconRight,
                border = Border(colorDecoration = FtvTheme.colors.bgSuccess),
                isEnabled = isEnabled,
                isBorderDecoratedOnClick =true,
                isPaddingChangeOnClick =true
            )

        /**
         * Overrides textColor back to fgProminentStronger because the fill is transparent. For
         * example, Secondary("OK") holds a transparent background, borderSuccess in both border
         * colors, isEnabled true and both click flags false.
         */
        class Secondary(text: String, iconLeft: Icon? = null, iconRight: Icon? = null, isEnabled: Boolean = true) :
            Success(
                text = text,
                backgroundColor = Color.Transparent,
                backgroundDisabledColor = Color.Transparent,
                textColor = FtvTheme.colors.fgProminentStronger,
                iconLeft = iconLeft,
                iconRight = iconRight,
                border = Border(width = FtvTheme.borders.width4xs,
                    color = FtvTheme.colors.borderSuccess,
                    colorActivated = FtvTheme.colors.borderSuccess,
                    shape = RoundedCornerShape(FtvTheme.borders.radiusRound)
                ),
                isEnabled = isEnabled
            )
    }
    /**
     * Mirrors Success with bgWarning as the fill, including the fgSubtleWeak text default.
     */
    sealed class Warning(
        text: String,
        textColor:Color = FtvTheme.colors.fgSubtleWeak,
        backgroundColor: Color = FtvTheme.colors.bgWarning,
        backgroundDisabledColor: Color = FtvTheme.colors.bgDisabled,
        iconLeft: Icon? = null,
        iconRight: Icon? = null,
        border: Border? = null,
        isEnabled: Boolean = true,
        isBorderDecoratedOnClick:Boolean = false,
        isPaddingChangeOnClick:Boolean = false
    ) : ButtonLabelType(
        text,
        textColor = textColor,
        backgroundColor = backgroundColor,
        backgroundDisabledColor = backgroundDisabledColor,
        iconLeft = iconLeft,
        iconRight = iconRight,
        border = border,
        isEnabled = isEnabled,
        isBorderDecoratedOnClick =isBorderDecoratedOnClick,
        isPaddingChangeOnClick =isPaddingChangeOnClick

    ){

        /**
         * Follows the same pattern as the other Primary variants, with the decoration color
         * matched to bgWarning.
         */
        class Primary(text: String, iconLeft: Icon? = null, iconRight: Icon? = null, isEnabled: Boolean = true) :
            Warning(
                text = text,
                iconLeft = iconLeft,
                iconRight = iconRight,
                border = Border(colorDecoration = FtvTheme.colors.bgWarning),
                isEnabled = isEnabled,
                isBorderDecoratedOnClick =true,
                isPaddingChangeOnClick =true
            )

        /**
         * Like Success.Secondary, it restores fgProminentStronger text over a transparent fill and
         * uses borderWarning for both border colors.
         */
        class Secondary(text: String, iconLeft: Icon? = null, iconRight: Icon? = null, isEnabled: Boolean = true) :
            Warning(
                text = text,
                backgroundColor = Color.Transparent,
                backgroundDisabledColor = Color.Transparent,
                textColor = FtvTheme.colors.fgProminentStronger,
                iconLeft = iconLeft,
                iconRight = iconRight,
                border = Border(width = FtvTheme.borders.width4xs,
                    color = FtvTheme.colors.borderWarning,
                    colorActivated = FtvTheme.colors.borderWarning,
                    shape = RoundedCornerShape(FtvTheme.borders.radiusRound)
                ),
                isEnabled = isEnabled
            )
    }
}
