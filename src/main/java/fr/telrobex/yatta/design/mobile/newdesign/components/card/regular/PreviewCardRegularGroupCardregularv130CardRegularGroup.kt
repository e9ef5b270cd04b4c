/*
 * Maps every state from CardRegularProviderGroup to a Showkase entry in the "Card-regular v.1.3.0"
 * group that renders PreviewCardRegularGroup, collecting them once into a list.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.regular

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState

/**
 * Only the trailing index differs between keys, which keeps entries from the same provider
 * distinct.
 */
private val components = CardRegularProviderGroup().values.iterator().asSequence().mapIndexed { i, regular ->
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.mobile.newdesign.components.card.regular_PreviewCardRegularGroup_null_Card-regularv.1.3.0_CardRegularGroup_0_null_$i",
        "Card-regular v.1.3.0",
        "CardRegular Group",
        "",
        { renderPreview(regular) },
        isDefaultStyle = false
    )
}.toList()

@Composable
private fun renderPreview(
    regular: CardUiState.Regular,
) {
    PreviewCardRegularGroup(regular)
}

/**
 * Each read returns that same list.
 */
val PreviewCardRegularGroupCardregularv130CardRegularGroup: List<ShowkaseBrowserComponent>
    get() = components
