/*
 * Registers the live variant of the playback button preview in the Showkase component browser.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.playback

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda renders ButtonPlaybackLivePreview under group Button-playback v.1.0.1, name Live.
 */
public val ButtonPlaybackLivePreviewButtonplaybackv101Live: com.airbnb.android.showkase.models.ShowkaseBrowserComponent = ShowkaseBrowserComponent("fr.telrobex.yatta.design.tv.newdesign.components.button.playback_ButtonPlaybackLivePreview_null_Button-playbackv.1.0.1_Live_0_null", "Button-playback v.1.0.1", "Live", "", { ButtonPlaybackLivePreview() }, null, false, 1080)
