/*
 * Registers ChannelHeaderPreview with the Showkase component browser under the "Default Group",
 * with an identifying key and display name. The lambda is what the browser renders.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.channel

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val channelHeaderPreviewDefaultGroupChannelHeaderPreview = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.mobile.newdesign.components.channel_" +
        "ChannelHeaderPreview_null_DefaultGroup_ChannelHeaderPreview_0_null",
    "Default Group",
    "ChannelHeaderPreview",
    "",
    @Composable { ChannelHeaderPreview() },
    null,
    false,
)
