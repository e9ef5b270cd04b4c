/*
 * Builds one catalog entry for the EPG live card per provider value and exposes the entries as a
 * list.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * toList runs the sequence once, when this top-level value is initialised, so later reads see a
 * fixed list; an empty provider gives an empty list.
 */
private val epgLiveComponents = CardHorizontalProviderEpgLive().values.iterator().asSequence().mapIndexed { index, previewParam ->
    ShowkaseBrowserComponent(
        group = "Card-horizontal v.1.2.1",
        componentName = "CardHorizontal EPG Live",
        componentKDoc = "",
        component = @Composable { PreviewCardHorizontalEpgLive(
previewParam,
) },
        isDefaultStyle = false,
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_PreviewCardHorizontalEpgLive_null_Card-horizontalv.1.2.1_CardHorizontalEPGLive_0_null_$index",
    )
}.toList()

val PreviewCardHorizontalEpgLiveCardhorizontalv121CardHorizontalEPGLive: List<ShowkaseBrowserComponent> get() = epgLiveComponents
