/*
 * Registers ButtonChannelSectionPreview with the Showkase browser in the Default Group under its
 * Tablet Small name; the getter hands back the same private instance on every call.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val browserComponent = ShowkaseBrowserComponent("fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel_ButtonChannelSectionPreview_null_DefaultGroup_ButtonChannelSectionPreview-2-TabletSmall_1_null", "Default Group", "ButtonChannelSectionPreview - 2 - Tablet Small", "", { ButtonChannelSectionPreview() }, null, false)

val buttonChannelSectionPreviewDefaultGroupButtonChannelSectionPreview2TabletSmall1: ShowkaseBrowserComponent
    get() = browserComponent
