/*
 * Describes each kind of poster card as a sealed hierarchy in which every variant fixes a
 * CardShape and may add a typology icon, colour states and a content label. Category is the only
 * variant built from data: it takes its background, inner border and label colours from its
 * CategoryType and uses the Oval shape, while every other variant is Rounded. Variants without
 * colours leave background and inner border null. Every variant except Category keeps the default
 * label colour, which puts the theme's textProminentStronger in both slots of the ViewState.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.poster

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.theme.FtvTheme

sealed class CardPosterType(
    val icon: ImageAccess? = null,
    open val backgroundColorState: ViewState<Color>? = null,
    open val innerBorderColorState: ViewState<Color>? = null,
    open val labelColorState: ViewState<Color> = ViewState(
        FtvTheme.colors.textProminentStronger,
        FtvTheme.colors.textProminentStronger
    ),
    open val contentLabel: String = "",
    val shape: CardShape,
) {
    /**
     * Group variants share the Rounded shape and carry no icon. CardPosterUiState maps each one to
     * its own click label in an exhaustive when, so a new Group subtype must be added there or
     * that code stops compiling.
     */
    sealed class Group : CardPosterType(shape = CardShape.Rounded) {
        data object Collection : Group()
        data object Event : Group()
        data object Program : Group()
        data object Article : Group()
    }

    data class Category(
        override val contentLabel: String,
        val categoryType: CategoryType,
    ) : CardPosterType(
        backgroundColorState = categoryType.backgroundColorState,
        innerBorderColorState = categoryType.innerBorderColorState,
        labelColorState = categoryType.textColorState,
        contentLabel = contentLabel,
        shape = CardShape.Oval,
    )

    data object Placeholder : CardPosterType(shape = CardShape.Rounded)
    /**
     * Video and Live use the same drawable and differ only in their content description string.
     */
    data object Video : CardPosterType(
        icon = ImageAccess.Res(
            res = R.drawable.ic_typology_video,
            contentDescription = LabelValue(R.string.card_item_video_content_description),
        ),
        shape = CardShape.Rounded
    )

    data object Live : CardPosterType(
        icon = ImageAccess.Res(
            res = R.drawable.ic_typology_video,
            contentDescription = LabelValue(R.string.card_poster_video_live_content_description),
        ),
        shape = CardShape.Rounded
    )

    /**
     * This top-level Article is separate from Group.Article: it carries an icon and falls into the
     * video click label in CardPosterUiState.
     */
    data object Article : CardPosterType(
        icon = ImageAccess.Res(
            res = R.drawable.ic_typology_article,
            contentDescription = LabelValue(R.string.card_item_article_content_description),
        ),
        shape = CardShape.Rounded
    )
}
