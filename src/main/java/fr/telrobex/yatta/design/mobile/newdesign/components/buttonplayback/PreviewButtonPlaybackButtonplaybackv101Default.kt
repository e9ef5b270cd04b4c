/*
 * Turns each ButtonPlaybackProvider sample into a Showkase browser entry under the
 * "Button-playback v.1.0.1" group and the "Default" name.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonplayback

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The provider's values form a Sequence, so toList materializes it once. The result is initialized
 * a single time and shared by every read.
 */
private val previewComponents: List<ShowkaseBrowserComponent> = ButtonPlaybackProvider().values.mapIndexed { index, previewParam ->
    createBrowserComponent(index, previewParam)
}.toList()
private fun createBrowserComponent(index: Int,previewParam : ButtonPlaybackUiState) : ShowkaseBrowserComponent {
    // The key concatenates fixed segments with the sample index, so the seven samples get distinct
    // keys ending in _0 through _6.
    return ShowkaseBrowserComponent(
            "fr.telrobex.yatta.design.mobile.newdesign.components.buttonplayback" +
            "_" +
            "PreviewButtonPlayback" +
            "_" +
            "null" +
            "_" +
            "Button-playbackv.1.0.1" +
            "_" +
            "Default" +
            "_" +
            "0" +
            "_" +
            "null" +
            "_" +
            index.toString()
        ,
        "Button-playback v.1.0.1",
        "Default",
        "",
        {
            // The lambda captures this sample's previewParam, so each entry renders its own state.
            PreviewButtonPlayback(
                previewParam
            )
        },
        null,
        false,
    )
}

val previewButtonPlaybackButtonplaybackv101Default
    get() = previewComponents
