/*
 * Maps each video card provider value to a catalog entry rendering PreviewCardHorizontalVideo and
 * exposes the built list.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The list is built once through toList, so provider values are read a single time; with two
 * values, the keys end _0 and _1.
 */
private val videoComponents = CardHorizontalProviderVideo().values.iterator().asSequence().mapIndexed { index, previewParam ->
    ShowkaseBrowserComponent(
        group = "Card-horizontal v.1.2.1",
        componentName = "CardHorizontal Video",
        componentKDoc = "",
        component = @Composable { PreviewCardHorizontalVideo(
previewParam,
) },
        isDefaultStyle = false,
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_PreviewCardHorizontalVideo_null_Card-horizontalv.1.2.1_CardHorizontalVideo_0_null_$index",
    )
}.toList()

val PreviewCardHorizontalVideoCardhorizontalv121CardHorizontalVideo: List<ShowkaseBrowserComponent> get() = videoComponents
