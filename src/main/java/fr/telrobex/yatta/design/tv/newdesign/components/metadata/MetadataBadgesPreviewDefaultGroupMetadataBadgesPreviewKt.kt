/*
 * Registers the badges preview as a single Showkase browser entry in the default group.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.metadata

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Rendering is deferred to the lambda, and the description text is empty.
 */
public val metadataBadgesPreviewDefaultGroupMetadataBadgesPreview = ShowkaseBrowserComponent(
     "fr.telrobex.yatta.design.tv.newdesign.components.metadata_MetadataBadgesPreview_null_DefaultGroup_MetadataBadgesPreview_0_null",
          "Default Group", "MetadataBadgesPreview", "", { MetadataBadgesPreview() }, isDefaultStyle = false)
