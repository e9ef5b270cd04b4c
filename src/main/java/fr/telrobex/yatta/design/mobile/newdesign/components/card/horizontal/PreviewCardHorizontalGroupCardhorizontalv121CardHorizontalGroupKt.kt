/*
 * Lists one catalog entry per group-card provider value, each drawing PreviewCardHorizontalGroup
 * with that value.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The group and componentName strings are the same for every entry; only componentKey varies,
 * through the trailing index.
 */
private val groupComponents = CardHorizontalProviderGroup().values.iterator().asSequence().mapIndexed { index, previewParam ->
    ShowkaseBrowserComponent(
        group = "Card-horizontal v.1.2.1",
        componentName = "CardHorizontal Group",
        componentKDoc = "",
        component = @Composable { PreviewCardHorizontalGroup(
previewParam,
) },
        isDefaultStyle = false,
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_PreviewCardHorizontalGroup_null_Card-horizontalv.1.2.1_CardHorizontalGroup_0_null_$index",
    )
}.toList()

/**
 * Reading the property returns the stored list rather than building new entries.
 */
val PreviewCardHorizontalGroupCardhorizontalv121CardHorizontalGroup: List<ShowkaseBrowserComponent> get() = groupComponents
