/*
 * Builds the browser entries for the tablet large variant of CardPreview in the same way as the
 * other two lists. The provider's values are indexed and mapped to entries, and each entry's
 * lambda passes its value on to CardPreview through renderPreview.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import fr.telrobex.yatta.newdesign.ShortLogoProvider

// One browser entry per value of the preview parameter provider
val cardPreviewDefaultGroupCardPreview3TabletLarge2: List<ShowkaseBrowserComponent> =
    ShortLogoProvider().values.mapIndexed { index: Int, value ->
        createComponent(
            i = index,
            variant3Id = value
        )
    }.toList()

private fun createComponent(
    i: Int,
    variant3Id: Int
): ShowkaseBrowserComponent {
    // The component lambda captures the value, which is read only when the browser invokes it. The
    // index is fixed when the list is built and goes into the key, so the first value gets a key
    // ending in "_0".
    return ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_CardPreview_null_DefaultGroup_CardPreview-3-TabletLarge_2_null_$i",
        group = "Default Group",
        componentName = "CardPreview - 3 - Tablet Large",
        componentKDoc = "",
        component = {
            renderPreview(
                i = variant3Id
            )
        },
        isDefaultStyle = false
    )
}

@Composable
@ComposableTarget(
    applier = "androidx.compose.ui.UiComposable"
)
private fun renderPreview(
    i: Int
) {
    CardPreview(i)
}
