/*
 * Sealed set of screen descriptions that PianoTransformer turns into tracking screens; both
 * variants accept null content.
 */
package fr.telrobex.androidtv.common.core

import fr.telrobex.androidtv.common.presentation.DisplayableContent

sealed class PianoScreen {
    class Slider(
        val displayableContent: DisplayableContent?,
        val playListLabel: String? = null
    ) : PianoScreen()

    class CTAButtonHome(
        val displayableContent: DisplayableContent?
    ) : PianoScreen()
}
