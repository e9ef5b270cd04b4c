/*
 * Registers MetaDataVideoPreview as a single Showkase browser entry in "Default Group". Its
 * componentKey combines package, preview name and group, so the entry stays distinct from other
 * previews.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val metaDataVideoPreviewDefaultGroupMetaDataVideoPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_MetaDataVideoPreview_null_DefaultGroup_MetaDataVideoPreview_0_null",
        group = "Default Group",
        componentName = "MetaDataVideoPreview",
        componentKDoc = "",
        component = { MetaDataVideoPreview() },
        isDefaultStyle = false,
    )
