/*
 * Registers the program variant of the playback button preview in the Showkase component browser.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.playback

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda renders ButtonPlaybackProgramPreview under group Button-playback v.1.0.1, name
 * Program.
 */
public val ButtonPlaybackProgramPreviewButtonplaybackv101Program: com.airbnb.android.showkase.models.ShowkaseBrowserComponent = ShowkaseBrowserComponent("fr.telrobex.yatta.design.tv.newdesign.components.button.playback_ButtonPlaybackProgramPreview_null_Button-playbackv.1.0.1_Program_0_null", "Button-playback v.1.0.1", "Program", "", { ButtonPlaybackProgramPreview() }, null, false, 1080)
