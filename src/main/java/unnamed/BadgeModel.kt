/*
 * Describes content badges as a sealed hierarchy. Each case sets an optional icon, a string
 * resource or literal text, an optional click action, and three colors stored as Long values
 * packed from Compose Color. The base class supplies theme colors and a transparent background,
 * and each case overrides only what it changes. Callers can therefore read the same properties
 * from any badge without checking its case.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

sealed class BadgeModel(
    open val icon: ContentBadge? = null,
    @StringRes open val textResId: Int? = null,
    open val text: String? = null,
    open val onClick: (() -> Unit)? = null
) {

    /**
     * These defaults are evaluated when each instance is built. For the object cases below that
     * happens once, on first access, so they keep whatever AppTheme.colors() returned then.
     */
    open val tint: Long = AppTheme.colors().badgeTint()
    /**
     * Color.value is a packed ULong, and toLong keeps the same 64 bits.
     */
    open val background: Long = Color.Transparent.value.toLong()
    open val contentColor: Long = AppTheme.colors().badgeContentColor()

    /**
     * Equality and hashing depend on text alone, and only the two color overrides set it apart
     * from Default.
     */
    data class Reverse(override val text: String) : BadgeModel(
        icon = null,
        textResId = null,
        text = text,
        onClick = null
    ) {
        override val tint: Long = AppTheme.colors().reverseBadgeTint()
        override val contentColor: Long = AppTheme.colors().reverseBadgeContentColor()
    }

    data class Default(override val text: String) : BadgeModel(
        icon = null,
        textResId = null,
        text = text,
        onClick = null
    )

    /**
     * The label comes from a string resource rather than text. Only the tint is overridden, so
     * background and content color keep the base values.
     */
    data object Live : BadgeModel(
        icon = ContentBadge.Live,
        textResId = ResourceIds.liveLabel,
        text = null,
        onClick = null
    ) {
        override val tint: Long = AppTheme.colors().liveBadgeTint()
    }

    /**
     * The constructor parameter narrows icon to non-null, so every symbol badge has an icon and no
     * text.
     */
    sealed class SymbolItem(override val icon: ContentBadge) : BadgeModel(
        icon = icon,
        textResId = null,
        text = null,
        onClick = null
    ) {
        data object SME : SymbolItem(ContentBadge.Subtitled)
        data object ExplicitContent : SymbolItem(ContentBadge.ExplicitContent)
        data object MultiLanguage : SymbolItem(ContentBadge.VersionMultiLanguage)
        data object AudioDescription : SymbolItem(ContentBadge.AudioDescription)
        data object Minus10 : SymbolItem(ContentBadge.Minus10)
        data object Minus12 : SymbolItem(ContentBadge.Minus12)
        data object Minus16 : SymbolItem(ContentBadge.Minus16)
        data object Minus18 : SymbolItem(ContentBadge.Minus18)
    }

    /**
     * Equality follows categoryType alone. The three colors are read from its state holders once,
     * at construction, so later state changes do not reach an existing badge. Each state must hold
     * a Color, or the cast throws.
     */
    data class Category(private val categoryType: ColorfulTab) : BadgeModel(
        icon = null,
        textResId = null,
        text = null,
        onClick = null
    ) {
        @StringRes
        private val titleResId: Int = categoryType.labelResId

        override val background: Long = (categoryType.innerBorderColorState.value as Color).value.toLong()

        override val tint: Long = (categoryType.backgroundColorState.value as Color).value.toLong()

        /**
         * The base constructor receives null, so this getter is what makes textResId return the
         * tab's label.
         */
        override val textResId: Int?
            get() = titleResId

        override val contentColor: Long = (categoryType.textColorState.value as Color).value.toLong()
    }

    /**
     * The base receives a null onClick, but the non-null override makes onClick return each
     * subclass's lambda. These are plain classes, so two instances with the same action are still
     * unequal.
     */
    sealed class IconItem(
        @param:DrawableRes @get:DrawableRes val drawableResId: Int,
        @StringRes val descriptionResId: Int,
        override val onClick: () -> Unit
    ) : BadgeModel(
        icon = null,
        textResId = null,
        text = null,
        onClick = null
    ) {

        override val background: Long = AppTheme.colors().iconBadgeBackground()
        override val tint: Long = AppTheme.colors().iconBadgeTint()

        class SlashItem(onClick: () -> Unit) : IconItem(
            drawableResId = ChannelLogo.SLASH.resId,
            descriptionResId = ResourceIds.slashDescription,
            onClick = onClick
        )

        class DocumentaryItem(onClick: () -> Unit) : IconItem(
            drawableResId = ChannelLogo.DOCUMENTARY.resId,
            descriptionResId = ResourceIds.documentaryDescription,
            onClick = onClick
        )

        class France2Item(onClick: () -> Unit) : IconItem(
            drawableResId = ChannelLogo.FRANCE2.resId,
            descriptionResId = ResourceIds.france2Description,
            onClick = onClick
        )

        class France3Item(onClick: () -> Unit) : IconItem(
            drawableResId = ChannelLogo.FRANCE3.resId,
            descriptionResId = ResourceIds.france3Description,
            onClick = onClick
        )

        class France4Item(onClick: () -> Unit) : IconItem(
            drawableResId = ChannelLogo.FRANCE4.resId,
            descriptionResId = ResourceIds.france4Description,
            onClick = onClick
        )

        class France5Item(onClick: () -> Unit) : IconItem(
            drawableResId = ChannelLogo.FRANCE5.resId,
            descriptionResId = ResourceIds.france5Description,
            onClick = onClick
        )

        class FranceInfoItem(onClick: () -> Unit) : IconItem(
            drawableResId = ChannelLogo.FRANCEINFO.resId,
            descriptionResId = ResourceIds.franceinfoDescription,
            onClick = onClick
        )

        class OkooItem(onClick: () -> Unit) : IconItem(
            drawableResId = ChannelLogo.OKOO.resId,
            descriptionResId = ResourceIds.okooDescription,
            onClick = onClick
        )

        class La1ereItem(onClick: () -> Unit) : IconItem(
            drawableResId = ChannelLogo.LA_1ERE.resId,
            descriptionResId = ResourceIds.la1ereDescription,
            onClick = onClick
        )

        class SeriesItem(onClick: () -> Unit) : IconItem(
            drawableResId = ChannelLogo.SERIES.resId,
            descriptionResId = ResourceIds.seriesDescription,
            onClick = onClick
        )
    }
}
