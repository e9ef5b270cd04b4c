/*
 * Wraps each state from CardRegularProviderLive in a Showkase browser entry that draws
 * PreviewCardRegularLive with it; the entries are collected once and shared through a public
 * property.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.regular

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState

/**
 * Index i, counted from 0 in provider order, is appended to the fixed key so no two entries
 * collide.
 */
private val components = CardRegularProviderLive().values.iterator().asSequence().mapIndexed { i, regular ->
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.mobile.newdesign.components.card.regular_PreviewCardRegularLive_null_Card-regularv.1.3.0_CardRegularLive_0_null_$i",
        "Card-regular v.1.3.0",
        "CardRegular Live",
        "",
        { renderPreview(regular) },
        isDefaultStyle = false
    )
}.toList()

@Composable
private fun renderPreview(
    regular: CardUiState.Regular,
) {
    PreviewCardRegularLive(regular)
}

/**
 * Returns the prebuilt list on every access.
 */
val PreviewCardRegularLiveCardregularv130CardRegularLive: List<ShowkaseBrowserComponent>
    get() = components
