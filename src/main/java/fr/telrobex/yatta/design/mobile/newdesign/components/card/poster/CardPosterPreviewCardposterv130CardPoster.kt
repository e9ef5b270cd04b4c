/*
 * Turns every preview state from CardPosterProvider into a Showkase browser entry, builds the list
 * once, and exposes it through a public getter.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The index suffix keeps each componentKey distinct, because every entry shares the same group and
 * name; eleven states give keys ending in _0 through _10.
 */
private val previews: List<ShowkaseBrowserComponent> = CardPosterProvider().values.iterator().asSequence()
    .mapIndexed { index, previewParam ->
        ShowkaseBrowserComponent(
            componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.poster_CardPosterPreview_null_Card-posterv.1.3.0_CardPoster_0_null_$index",
            group = "Card-poster v.1.3.0",
            componentName = "CardPoster",
            componentKDoc = "",
            component = { CardPosterPreview(previewParam) },
            isDefaultStyle = false
        )
    }
    .toList()

public val cardPosterPreviewCardposterv130CardPoster: List<ShowkaseBrowserComponent>
    get() = previews
