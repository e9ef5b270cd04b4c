/*
 * Registers SingleBordersScreenPreview in the Showkase component browser under Default Group. The
 * entry points at the stored lambda, so opening it renders that preview.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.border

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * With isDefaultStyle false, this entry is not marked as a default style.
 */
val singleBordersScreenPreviewDefaultGroupSingleBordersScreenPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.tv.newdesign.components.border_SingleBordersScreenPreview_null_DefaultGroup_SingleBordersScreenPreview_0_null",
    "Default Group",
    "SingleBordersScreenPreview",
    "",
    ComposableSingletonsSingleBordersScreenPreviewDefaultGroupSingleBordersScreenPreview
        .singleBordersPreviewContent,
    isDefaultStyle = false,
)
