/*
 * Creates the live card's catalog entries from CardHorizontalProviderLive, one per value, and
 * publishes them as a list.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Keys take each value's position, so reordering the provider's values changes which key belongs
 * to which preview.
 */
private val liveComponents = CardHorizontalProviderLive().values.iterator().asSequence().mapIndexed { index, previewParam ->
    ShowkaseBrowserComponent(
        group = "Card-horizontal v.1.2.1",
        componentName = "CardHorizontal Live",
        componentKDoc = "",
        component = @Composable { PreviewCardHorizontalLive(
previewParam,
) },
        isDefaultStyle = false,
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_PreviewCardHorizontalLive_null_Card-horizontalv.1.2.1_CardHorizontalLive_0_null_$index",
    )
}.toList()

/**
 * The getter returns the same list object on each read.
 */
val PreviewCardHorizontalLiveCardhorizontalv121CardHorizontalLive: List<ShowkaseBrowserComponent> get() = liveComponents
