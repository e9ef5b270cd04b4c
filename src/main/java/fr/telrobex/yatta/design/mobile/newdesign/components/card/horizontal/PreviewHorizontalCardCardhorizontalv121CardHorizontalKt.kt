/*
 * Builds catalog entries for PreviewHorizontalCard, taking its values from the video card
 * provider.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * It reads CardHorizontalProviderVideo, the same provider as the video list, so its keys differ
 * from those entries through the PreviewHorizontalCard and CardHorizontal parts, and from each
 * other through the index.
 */
private val horizontalCardComponents = CardHorizontalProviderVideo().values.iterator().asSequence().mapIndexed { index, previewParam ->
    ShowkaseBrowserComponent(
        group = "Card-horizontal v.1.2.1",
        componentName = "CardHorizontal",
        componentKDoc = "",
        component = @Composable { PreviewHorizontalCard(
previewParam,
) },
        isDefaultStyle = false,
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_PreviewHorizontalCard_null_Card-horizontalv.1.2.1_CardHorizontal_0_null_$index",
    )
}.toList()

val PreviewHorizontalCardCardhorizontalv121CardHorizontal: List<ShowkaseBrowserComponent> get() = horizontalCardComponents
