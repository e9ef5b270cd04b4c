/*
 * Registers the badges placeholder preview with the Showkase browser as a single entry in its
 * default group.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.metadata

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda calls the preview only when the browser renders this entry, and the description text
 * is empty.
 */
public val metadataBadgesPlaceholderPreviewDefaultGroupMetadataBadgesPlaceholderPreview = ShowkaseBrowserComponent(
     "fr.telrobex.yatta.design.tv.newdesign.components.metadata_MetadataBadgesPlaceholderPreview_null_DefaultGroup_MetadataBadgesPlaceholderPreview_0_null",
          "Default Group", "MetadataBadgesPlaceholderPreview", "", { MetadataBadgesPlaceholderPreview() }, isDefaultStyle = false)
