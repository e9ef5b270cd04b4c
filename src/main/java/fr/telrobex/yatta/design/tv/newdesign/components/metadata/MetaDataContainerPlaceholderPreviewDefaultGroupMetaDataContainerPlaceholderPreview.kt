/*
 * Registers MetaDataContainerPlaceholderPreview in the Showkase component browser under "Default
 * Group".
 */
package fr.telrobex.yatta.design.tv.newdesign.components.metadata

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Its component lambda calls the preview with no arguments, and componentKey identifies this entry
 * to the browser.
 */
public val MetaDataContainerPlaceholderPreviewDefaultGroupMetaDataContainerPlaceholderPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.metadata_MetaDataContainerPlaceholderPreview_null_DefaultGroup_MetaDataContainerPlaceholderPreview_0_null",
        group = "Default Group",
        componentName = "MetaDataContainerPlaceholderPreview",
        componentKDoc = "",
        component = @Composable { MetaDataContainerPlaceholderPreview() },
        isDefaultStyle = false,
    )
