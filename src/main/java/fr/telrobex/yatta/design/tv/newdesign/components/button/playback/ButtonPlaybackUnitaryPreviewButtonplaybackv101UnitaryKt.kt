/*
 * Registers the unitary variant of the playback button preview in the Showkase component browser.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.playback

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda renders ButtonPlaybackUnitaryPreview under group Button-playback v.1.0.1, name
 * Unitary.
 */
public val ButtonPlaybackUnitaryPreviewButtonplaybackv101Unitary: com.airbnb.android.showkase.models.ShowkaseBrowserComponent = ShowkaseBrowserComponent("fr.telrobex.yatta.design.tv.newdesign.components.button.playback_ButtonPlaybackUnitaryPreview_null_Button-playbackv.1.0.1_Unitary_0_null", "Button-playback v.1.0.1", "Unitary", "", { ButtonPlaybackUnitaryPreview() }, null, false, 1080)
