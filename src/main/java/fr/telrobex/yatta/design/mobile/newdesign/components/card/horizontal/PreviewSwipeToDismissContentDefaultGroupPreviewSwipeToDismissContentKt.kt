/*
 * Exposes a single catalog entry, with no provider or index, that renders
 * PreviewSwipeToDismissContent under Default Group.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Returns the stored private instance, so every read yields the same object; its componentKey
 * carries no index suffix because there is only one entry.
 */
val PreviewSwipeToDismissContentDefaultGroupPreviewSwipeToDismissContent: ShowkaseBrowserComponent
    get() {
 return previewSwipeToDismissContentDefaultGroupPreviewSwipeToDismissContent
    }

// Create private instance to avoid regenerating ShowkaseBrowserComponent for every invocation
private val previewSwipeToDismissContentDefaultGroupPreviewSwipeToDismissContent: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        group = "Default Group",
        componentName = "PreviewSwipeToDismissContent",
        componentKDoc = "",
        component = @Composable { PreviewSwipeToDismissContent() },
        isDefaultStyle = false,
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_PreviewSwipeToDismissContent_null_DefaultGroup_PreviewSwipeToDismissContent_0_null",
    )
