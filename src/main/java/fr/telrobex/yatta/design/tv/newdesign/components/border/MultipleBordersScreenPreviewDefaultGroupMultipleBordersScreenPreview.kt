/*
 * Registers MultipleBordersScreenPreview in the Showkase component browser under Default Group.
 * The entry points at the stored lambda, so opening it renders that preview.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.border

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * With isDefaultStyle false, this entry is not marked as a component's default style.
 */
val multipleBordersScreenPreviewDefaultGroupMultipleBordersScreenPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.tv.newdesign.components.border_MultipleBordersScreenPreview_null_DefaultGroup_MultipleBordersScreenPreview_0_null",
    "Default Group",
    "MultipleBordersScreenPreview",
    "",
    ComposableSingletonsMultipleBordersScreenPreviewDefaultGroupMultipleBordersScreenPreview
        .multipleBordersPreviewContent,
    isDefaultStyle = false,
)
