/*
 * Builds the browser entries for the tablet small variant of CardPreview along the same path as
 * the phone list. createComponent turns each ShortLogoProvider value into an entry, and that
 * entry's lambda renders CardPreview with its own value through renderPreview.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import fr.telrobex.yatta.newdesign.ShortLogoProvider

// One browser entry per value of the preview parameter provider
val cardPreviewDefaultGroupCardPreview2TabletSmall1: List<ShowkaseBrowserComponent> =
    ShortLogoProvider().values.mapIndexed { index: Int, value ->
        createComponent(
            i = index,
            variant2Id = value
        )
    }.toList()

private fun createComponent(
    i: Int,
    variant2Id: Int
): ShowkaseBrowserComponent {
    // Among the three variant lists shown, only the "2-TabletSmall_1" part of the key and the
    // display name set these entries apart. The trailing index keeps keys unique within this list.
    return ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_CardPreview_null_DefaultGroup_CardPreview-2-TabletSmall_1_null_$i",
        group = "Default Group",
        componentName = "CardPreview - 2 - Tablet Small",
        componentKDoc = "",
        component = {
            renderPreview(
                i = variant2Id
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
