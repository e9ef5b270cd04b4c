/*
 * Turns each value of the EPG-enabled card provider into a catalog entry that renders
 * PreviewCardHorizontalEpgEnabled with that value, and keeps the list behind a public getter.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The index is appended to componentKey so each entry's key differs; for example, three values
 * yield keys ending _0, _1 and _2.
 */
private val epgEnabledComponents = CardHorizontalProviderEpgEnabled().values.iterator().asSequence().mapIndexed { index, previewParam ->
    ShowkaseBrowserComponent(
        group = "Card-horizontal v.1.2.1",
        componentName = "CardHorizontal EPG Enabled",
        componentKDoc = "",
        component = @Composable { PreviewCardHorizontalEpgEnabled(
previewParam,
) },
        isDefaultStyle = false,
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_PreviewCardHorizontalEpgEnabled_null_Card-horizontalv.1.2.1_CardHorizontalEPGEnabled_0_null_$index",
    )
}.toList()

val PreviewCardHorizontalEpgEnabledCardhorizontalv121CardHorizontalEPGEnabled: List<ShowkaseBrowserComponent> get() = epgEnabledComponents
