/*
 * Builds the Showkase browser entries for the phone variant of CardPreview. Each value from
 * ShortLogoProvider goes through createComponent, and the entry's component lambda later calls
 * renderPreview, which draws CardPreview with that value.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import fr.telrobex.yatta.newdesign.ShortLogoProvider

// One browser entry per value of the preview parameter provider
val cardPreviewDefaultGroupCardPreview1Phone: List<ShowkaseBrowserComponent> =
    ShortLogoProvider().values.mapIndexed { index: Int, value ->
        createComponent(
            i = index,
            variant1Id = value
        )
    }.toList()

private fun createComponent(
    i: Int,
    variant1Id: Int
): ShowkaseBrowserComponent {
    // The key ends with the list index, not the value, so two equal provider values still get
    // distinct keys. For example, the third value gets a key ending in "_2".
    return ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_CardPreview_null_DefaultGroup_CardPreview-1-Phone_0_null_$i",
        group = "Default Group",
        componentName = "CardPreview - 1 - Phone",
        componentKDoc = "",
        component = {
            renderPreview(
                i = variant1Id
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
