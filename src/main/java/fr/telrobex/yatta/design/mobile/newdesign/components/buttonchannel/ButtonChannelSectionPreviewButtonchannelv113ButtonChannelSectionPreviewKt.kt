/*
 * Registers ButtonChannelSectionPreview with the Showkase browser under the group Button-channel
 * v.1.1.3, exposed through a public getter that returns one shared component instance.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val browserComponent = ShowkaseBrowserComponent("fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel_ButtonChannelSectionPreview_null_Button-channelv.1.1.3_ButtonChannelSectionPreview_0_null", "Button-channel v.1.1.3", "ButtonChannelSectionPreview", "", { ButtonChannelSectionPreview() }, null, false)

val buttonChannelSectionPreviewButtonchannelv113ButtonChannelSectionPreview: ShowkaseBrowserComponent
    get() = browserComponent
