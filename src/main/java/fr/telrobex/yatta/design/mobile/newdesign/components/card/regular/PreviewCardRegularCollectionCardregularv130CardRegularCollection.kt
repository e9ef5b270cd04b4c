/*
 * Builds one Showkase browser entry per state from CardRegularProviderCollection, each drawing
 * PreviewCardRegularCollection with its state, and exposes the list through a read-only property.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.regular

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState

/**
 * Entries keep provider order; appending i to the otherwise fixed key keeps every key unique, and
 * the description passed is empty.
 */
private val components = CardRegularProviderCollection().values.iterator().asSequence().mapIndexed { i, regular ->
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.mobile.newdesign.components.card.regular_PreviewCardRegularCollection_null_Card-regularv.1.3.0_CardRegularCollection_0_null_$i",
        "Card-regular v.1.3.0",
        "CardRegular Collection",
        "",
        { renderPreview(regular) },
        isDefaultStyle = false
    )
}.toList()

@Composable
private fun renderPreview(
    regular: CardUiState.Regular,
) {
    PreviewCardRegularCollection(regular)
}

/**
 * The getter returns the list computed once at initialization instead of rebuilding it.
 */
val PreviewCardRegularCollectionCardregularv130CardRegularCollection: List<ShowkaseBrowserComponent>
    get() = components
