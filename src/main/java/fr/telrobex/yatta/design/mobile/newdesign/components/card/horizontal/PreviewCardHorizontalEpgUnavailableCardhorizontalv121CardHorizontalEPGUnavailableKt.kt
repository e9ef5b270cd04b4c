/*
 * Wraps every value from the EPG-unavailable provider in a catalog entry under the Card-horizontal
 * group, whose composable calls PreviewCardHorizontalEpgUnavailable with that value.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Each lambda captures its own previewParam, so the second entry renders the second provider
 * value; the index suffix keeps componentKey distinct per entry.
 */
private val epgUnavailableComponents = CardHorizontalProviderEpgUnavailable().values.iterator().asSequence().mapIndexed { index, previewParam ->
    ShowkaseBrowserComponent(
        group = "Card-horizontal v.1.2.1",
        componentName = "CardHorizontal EPG Unavailable",
        componentKDoc = "",
        component = @Composable { PreviewCardHorizontalEpgUnavailable(
previewParam,
) },
        isDefaultStyle = false,
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_PreviewCardHorizontalEpgUnavailable_null_Card-horizontalv.1.2.1_CardHorizontalEPGUnavailable_0_null_$index",
    )
}.toList()

val PreviewCardHorizontalEpgUnavailableCardhorizontalv121CardHorizontalEPGUnavailable: List<ShowkaseBrowserComponent> get() = epgUnavailableComponents
