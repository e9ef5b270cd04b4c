/*
 * Renders one row of the article's left column, chosen by the variant of the item at the given
 * index. Header and article content rows share the theme's start spacing and the configured end
 * padding, and both receive leftFocusable. Carousel rows get the start spacing only, plus their
 * index as position and the focus map controller.
 */
package fr.telrobex.androidtv.article.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.theme.FtvTheme

class ArticleLeftColumnItemContent(
    private val items: List<ArticleUiStateItem>,
    private val endPadding: Dp,
    private val leftFocusable: Boolean,
    private val focusMapController: FocusMapController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val paddingStart = FtvTheme.spacings.aroundSectionXs
        when (item) {
            is ArticleUiStateItem.Header -> {
                Header(
                    item = item,
                    modifier = Modifier.padding(start = paddingStart, end = endPadding),
                    leftFocusable = leftFocusable,
                )
            }

            is ArticleUiStateItem.Carousel -> {
                // Carousels take no modifier; the row index is passed as position together with
                // the shared focus map controller.
                ArticleCarousel(
                    aroundSectionPadding = paddingStart,
                    item = item,
                    position = index,
                    focusMapController = focusMapController
                )
            }

            is ArticleUiStateItem.ArticleContent -> {
                ArticleContent(
                    item = item,
                    leftFocusable = leftFocusable,
                    modifier = Modifier.padding(start = paddingStart, end = endPadding)
                )
            }
        }
    }
}
