/*
 * Registers the TwoBordersScreenPreview composable as a single Showkase browser entry in Default
 * Group, with an empty KDoc and style name.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.border

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda calls the preview only when the entry is rendered, not when this value is created.
 */
val TwoBordersScreenPreviewDefaultGroupTwoBordersScreenPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.border_TwoBordersScreenPreview_null_DefaultGroup_TwoBordersScreenPreview_0_null",
        group = "Default Group",
        componentName = "TwoBordersScreenPreview",
        componentKDoc = "",
        styleName = "",
        component = { TwoBordersScreenPreview() }
    )
