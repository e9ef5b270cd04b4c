/*
 * Defines a closed set of tag styles for the TV design system, with each variant fixing its
 * background color and padding from FtvTheme tokens when it is constructed. Icon variants wrap one
 * ImageAccess; the fixed ones pair a TagIcon drawable with that same entry's description as a
 * LabelValue. Label variants add text color, optional icon resource ids, optional text and a
 * border color. Because the hierarchy is sealed, a when over TagType, Icon or Label can be
 * exhaustive.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.tag

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.TagIcon

sealed class TagType(
    open val backgroundColor: Color,
    open val padding: PaddingValues,
) {
    /**
     * Computed once per instance from the theme radius, so FtvTheme.borders must be readable
     * whenever any tag is created, including on first access to a data object.
     */
    val shape = RoundedCornerShape(FtvTheme.borders.radiusXs)

    /**
     * Extends TagType directly rather than Icon, so a branch matching Icon does not catch it, even
     * though it uses the same background and padding.
     */
    data class ChannelIcon(
        val icon: ImageAccess,
    ) : TagType(
        backgroundColor = FtvTheme.colors.bgNeutralWeakStatic,
        padding = PaddingValues(all = FtvTheme.spacings.aroundComp2xs),
    )

    /**
     * Padding is equal on all four sides, unlike Label, which pads more horizontally.
     */
    sealed class Icon(
        open val icon: ImageAccess,
    ) : TagType(
        backgroundColor = FtvTheme.colors.bgNeutralWeakStatic,
        padding = PaddingValues(all = FtvTheme.spacings.aroundComp2xs),
    ) {
        // Each data object is a single instance whose icon is built on first access and which
        // compares equal only to itself.
        data object AudioDescription : Icon(
            icon = ImageAccess.Res(
                res = TagIcon.AudioDescription.drawableResId,
                contentDescription = LabelValue(res = TagIcon.AudioDescription.descriptionResId),
            ),
        )

        data object Minus10 : Icon(
            icon = ImageAccess.Res(
                res = TagIcon.Minus10.drawableResId,
                contentDescription = LabelValue(res = TagIcon.Minus10.descriptionResId),
            ),
        )

        data object Minus12 : Icon(
            icon = ImageAccess.Res(
                res = TagIcon.Minus12.drawableResId,
                contentDescription = LabelValue(res = TagIcon.Minus12.descriptionResId),
            ),
        )

        data object Minus16 : Icon(
            icon = ImageAccess.Res(
                res = TagIcon.Minus16.drawableResId,
                contentDescription = LabelValue(res = TagIcon.Minus16.descriptionResId),
            ),
        )

        data object Minus18 : Icon(
            icon = ImageAccess.Res(
                res = TagIcon.Minus18.drawableResId,
                contentDescription = LabelValue(res = TagIcon.Minus18.descriptionResId),
            ),
        )

        // Accepts any ImageAccess and passes the same value to Icon, so the overriding and
        // inherited icon always match.
        data class Perso(
            override val icon: ImageAccess,
        ) : Icon(icon = icon)

        data object SME : Icon(
            icon = ImageAccess.Res(
                res = TagIcon.SME.drawableResId,
                contentDescription = LabelValue(res = TagIcon.SME.descriptionResId),
            ),
        )

        data object VersionMultiLanguage : Icon(
            icon = ImageAccess.Res(
                res = TagIcon.VersionMultiLanguage.drawableResId,
                contentDescription = LabelValue(res = TagIcon.VersionMultiLanguage.descriptionResId),
            ),
        )
    }

    /**
     * Every icon id and the value default to null, and the border defaults to transparent, so only
     * Category passes a border color.
     */
    sealed class Label(
        override val backgroundColor: Color,
        open val textColor: Color,
        @DrawableRes open val channelIconRes: Int? = null,
        @DrawableRes open val startIconRes: Int? = null,
        @DrawableRes open val endIconRes: Int? = null,
        open val value: LabelValue? = null,
        open val borderColor: Color = Color.Transparent,
    ) : TagType(
        backgroundColor = backgroundColor,
        padding = PaddingValues(horizontal = FtvTheme.spacings.aroundCompXs, vertical = FtvTheme.spacings.aroundComp2xs),
    ) {
        /**
         * Is the same theme width for every label and exists even when the border color is
         * transparent.
         */
        val borderWidth = FtvTheme.borders.width5xs

        /**
         * Uses the enabled entry of each color state in uiState.type; each !! throws a
         * NullPointerException at construction if that entry is null. The text is wrapped as a
         * plain LabelValue value.
         */
        data class Category(
            val uiState: CategoryUiState,
        ) : Label(
            backgroundColor = uiState.type.backgroundColorState.enabled!!,
            textColor = uiState.type.textColorState.enabled!!,
            channelIconRes = null,
            startIconRes = null,
            endIconRes = null,
            value = LabelValue(value = uiState.text),
            borderColor = uiState.type.innerBorderColorState.enabled!!,
        )

        /**
         * Requires text and fixes the neutral colors; the optional icon ids are passed to Label so
         * the overrides and inherited values agree.
         */
        data class Default(
            override val value: LabelValue,
            override val channelIconRes: Int? = null,
            override val startIconRes: Int? = null,
            override val endIconRes: Int? = null,
        ) : Label(
            backgroundColor = FtvTheme.colors.bgNeutralWeakStatic,
            textColor = FtvTheme.colors.fgNeutralStrongestStatic,
            channelIconRes = channelIconRes,
            startIconRes = startIconRes,
            endIconRes = endIconRes,
        )

        /**
         * Sets no channel or end icon; the start icon is the live bullet and the text comes from
         * the tag_live string resource.
         */
        data object Live : Label(
            backgroundColor = FtvTheme.colors.bgLiveStrongerStatic,
            textColor = FtvTheme.colors.fgLiveStrongestStatic,
            startIconRes = R.drawable.ic_bullet_live,
            value = LabelValue(res = R.string.tag_live),
        )

        /**
         * Has the same parameters as Default but uses accent colors; as a separate class, it never
         * equals a Default built from the same arguments.
         */
        data class Reverse(
            override val value: LabelValue,
            override val channelIconRes: Int? = null,
            override val startIconRes: Int? = null,
            override val endIconRes: Int? = null,
        ) : Label(
            backgroundColor = FtvTheme.colors.bgAccentNeutralStrongestStatic,
            textColor = FtvTheme.colors.fgAccentNeutralStrongerStatic,
            channelIconRes = channelIconRes,
            startIconRes = startIconRes,
            endIconRes = endIconRes,
        )
    }
}
