/*
 * Builds one Showkase browser entry for each layout value from LongLogoProvider, and each entry
 * renders MetadataComponentPreview with that layout. All entries share the same group and name and
 * differ only by the index suffix on the key.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.metadata

import androidx.compose.runtime.Composable

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import fr.telrobex.yatta.newdesign.LongLogoProvider

/**
 * Appending the index gives each layout its own key, so the third value gets the suffix _2.
 */
private fun createComponentPreview(index: Int, layout: Int): ShowkaseBrowserComponent {
    return ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.metadata_MetadataComponentPreview_null_DefaultGroup_MetadataComponentPreview_0_null_$index",
        group = "Default Group",
        componentName = "MetadataComponentPreview",
        componentKDoc = "",
        component = {
            renderMetadataComponentPreview(layout)
        },
        isDefaultStyle = false
    )
}

@Composable
private fun renderMetadataComponentPreview(layoutRes: Int) {
    MetadataComponentPreview(layoutRes)
}

/**
 * The list is built eagerly when this property is initialized, and it keeps the provider's order.
 */
public val metadataComponentPreviewDefaultGroupMetadataComponentPreview: List<ShowkaseBrowserComponent> = LongLogoProvider().values
    .iterator()
    .asSequence()
    .mapIndexed { index, layoutRes -> createComponentPreview(index, layoutRes) }
    .toList()
