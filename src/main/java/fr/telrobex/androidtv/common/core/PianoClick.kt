/*
 * Sealed set of click descriptions that PianoTransformer turns into tracking clicks; only
 * ArticleSlider needs non-null content, and it supplies its own feature and zone.
 */
package fr.telrobex.androidtv.common.core

import fr.telrobex.androidtv.common.presentation.DisplayableContent

sealed class PianoClick {
    class Slider(
        val displayableContent: DisplayableContent?,
        val index: Int,
        val playListLabel: String? = null,
        val withCustomHighlight: Boolean = false,
    ) : PianoClick()

    class ArticleSlider(
        val feature: String,
        val zone: String,
        val displayableContent: DisplayableContent,
        val index: Int,
    ) : PianoClick()

    class CTAButtonHome(
        val displayableContent: DisplayableContent?
    ) : PianoClick()
}
