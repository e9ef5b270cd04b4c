/*
 * Models every tag variant as a sealed hierarchy. Each case sets what the tag shows (an icon, a
 * string resource or literal text), an optional click action, and its background, border and
 * content colors. The base class holds neutral defaults, and subtypes override only what differs.
 * This lets any TagType answer for every value without branching on its kind.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.newdesign.TagIcon

/**
 * All content parameters default to null, so a subtype passes only the pieces it shows and leaves
 * the rest absent.
 */
sealed class TagType(
    open val icon: TagIcon? = null,
    @StringRes open val textResId: Int? = null,
    open val text: String? = null,
    open val onClick: (() -> Unit)? = null,
) {
    /**
     * By default a tag has a weak neutral background, a transparent border and the strongest
     * neutral content color.
     */
    open val backgroundColor: Color = FtvTheme.colors.bgNeutralWeakStatic

    open val borderColor: Color = Color.Transparent

    open val contentColor: Color = FtvTheme.colors.fgNeutralStrongestStatic

    /**
     * Pairs the live icon with a localized label. Only the background changes; the border and
     * content colors keep the defaults.
     */
    data object Live : TagType(
        icon = TagIcon.Live,
        textResId = R.string.tag_live,
    ) {
        override val backgroundColor: Color = FtvTheme.colors.bgLiveStrongerStatic
    }

    /**
     * Shows caller text on an accent background with accent content. The text is passed to the
     * base constructor and also overridden, and both hold the same value.
     */
    data class Reverse(override val text: String) : TagType(
        text = text,
    ) {
        override val backgroundColor: Color = FtvTheme.colors.bgAccentStrongerStatic

        override val contentColor: Color = FtvTheme.colors.fgAccentStrongestStatic
    }

    /**
     * Shows caller text and keeps every default color.
     */
    data class Default(override val text: String) : TagType(
        text = text,
    )

    /**
     * Takes its label and all three colors from the given CategoryType, using the default entry of
     * each color state.
     */
    data class Category(
        val categoryType: CategoryType,
    ) : TagType() {
        @StringRes
        override val textResId: Int = categoryType.textResIdForCategory()

        override val backgroundColor: Color = categoryType.backgroundColorState.default

        override val contentColor: Color = categoryType.textColorState.default

        override val borderColor: Color = categoryType.innerBorderColorState.default
    }

    /**
     * Legal tags show only an icon, so their text stays null and their colors stay at the base
     * defaults.
     */
    sealed class Legal(
        override val icon: TagIcon,
    ) : TagType(
        icon = icon,
    ) {
        data object SME : Legal(
            icon = TagIcon.SME,
        )

        data object AudioDescription : Legal(
            icon = TagIcon.AudioDescription,
        )

        data object ExplicitContent : Legal(
            icon = TagIcon.ExplicitContent,
        )

        data object MultiLanguage : Legal(
            icon = TagIcon.VersionMultiLanguage,
        )

        data object Minus10 : Legal(
            icon = TagIcon.Minus10,
        )

        data object Minus12 : Legal(
            icon = TagIcon.Minus12,
        )

        data object Minus16 : Legal(
            icon = TagIcon.Minus16,
        )

        data object Minus18 : Legal(
            icon = TagIcon.Minus18,
        )
    }

    /**
     * A channel tag shows a logo drawable with a description resource and must have a click
     * handler. These are plain classes, not data classes, so two instances are never equal by
     * content.
     */
    sealed class Channel(
        @DrawableRes val drawableResId: Int,
        @StringRes val descriptionResId: Int,
        override val onClick: () -> Unit,
    ) : TagType() {
        override val borderColor: Color = FtvTheme.colors.innerBorderNeutralStrongEnabled
        override val backgroundColor: Color = FtvTheme.colors.bgNeutralStrongEnabled

        /**
         * Each channel fixes the short logo and the name resource; only the click handler comes
         * from the caller.
         */
        class France2(onClick: () -> Unit) : Channel(
            DiffusionLogos.FRANCE2.short,
            R.string.france2,
            onClick
        )

        class France3(onClick: () -> Unit) : Channel(
            DiffusionLogos.FRANCE3.short,
            R.string.france3,
            onClick
        )

        class France4(onClick: () -> Unit) : Channel(
            DiffusionLogos.FRANCE4.short,
            R.string.france4,
            onClick
        )

        class France5(onClick: () -> Unit) : Channel(
            DiffusionLogos.FRANCE5.short,
            R.string.france5,
            onClick
        )

        class Docs(onClick: () -> Unit) : Channel(
            DiffusionLogos.DOCUMENTARY.short,
            R.string.docs,
            onClick
        )

        class Okoo(onClick: () -> Unit) : Channel(
            DiffusionLogos.OKOO.short,
            R.string.okoo,
            onClick
        )

        class FranceInfo(onClick: () -> Unit) : Channel(
            DiffusionLogos.FRANCEINFO.short,
            R.string.france_info,
            onClick
        )

        class Slash(onClick: () -> Unit) : Channel(
            DiffusionLogos.SLASH.short,
            R.string.telrobex_slash,
            onClick
        )

        class Series(onClick: () -> Unit) : Channel(
            DiffusionLogos.SERIES.short,
            R.string.series,
            onClick
        )

        class OutreMer(onClick: () -> Unit) : Channel(
            DiffusionLogos.LA_1ERE.short,
            R.string.outre_mer,
            onClick
        )
    }
}
