/*
 * Turns each preview state from CardRegularProviderArticle into a Showkase browser entry that
 * renders PreviewCardRegularArticle with that state; the list is built once and the public
 * property returns it.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.regular

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState

/**
 * The position i ends each key, so states from the one provider get distinct keys, numbered in
 * provider order from 0.
 */
private val components = CardRegularProviderArticle().values.iterator().asSequence().mapIndexed { i, regular ->
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.mobile.newdesign.components.card.regular_PreviewCardRegularArticle_null_Card-regularv.1.3.0_CardRegularArticle_0_null_$i",
        "Card-regular v.1.3.0",
        "CardRegular Article",
        "",
        { renderPreview(regular) },
        isDefaultStyle = false
    )
}.toList()

@Composable
private fun renderPreview(
    regular: CardUiState.Regular,
) {
    PreviewCardRegularArticle(regular)
}

val PreviewCardRegularArticleCardregularv130CardRegularArticle: List<ShowkaseBrowserComponent>
    get() = components
