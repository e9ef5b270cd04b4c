/*
 * Registers the Tablet Large entry for ButtonChannelSectionPreview in the Showkase Default Group;
 * its lambda renders the same composable as the other entries, so only the id and labels differ.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val browserComponent = ShowkaseBrowserComponent("fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel_ButtonChannelSectionPreview_null_DefaultGroup_ButtonChannelSectionPreview-3-TabletLarge_2_null", "Default Group", "ButtonChannelSectionPreview - 3 - Tablet Large", "", { ButtonChannelSectionPreview() }, null, false)

val buttonChannelSectionPreviewDefaultGroupButtonChannelSectionPreview3TabletLarge2: ShowkaseBrowserComponent
    get() = browserComponent
