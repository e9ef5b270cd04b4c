/*
 * Registers ChannelHeaderPreview as a Showkase browser entry in "Default Group" and exposes that
 * one component through a read-only property.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.collectionheader

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val channelHeaderPreviewComponent = ShowkaseBrowserComponent(
    componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.collectionheader_ChannelHeaderPreview_null_DefaultGroup_ChannelHeaderPreview_0_null",
    group = "Default Group",
    componentName = "ChannelHeaderPreview",
    componentKDoc = "",
    component = { ChannelHeaderPreview() },
    isDefaultStyle = false,
)

/**
 * The getter returns the same stored instance on every read.
 */
val ChannelHeaderPreviewDefaultGroupChannelHeaderPreview: ShowkaseBrowserComponent
    get() = channelHeaderPreviewComponent
