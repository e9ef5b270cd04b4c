/*
 * Registers each CardMeaHeroProvider sample as a Showkase browser entry that renders
 * CardMeaHeroTypePreview with that sample.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.hero

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import kotlin.sequences.asSequence
import kotlin.sequences.mapIndexed
import kotlin.sequences.toList

/**
 * Each id ends with the sample index i, which keeps entries distinct and in provider order. The
 * list is built once, when this property is initialized.
 */
val CardMeaHeroTypePreviewCardMeaHEROv100CardMeaHero: List<ShowkaseBrowserComponent> =
    CardMeaHeroProvider().values.iterator().asSequence().mapIndexed { i, previewParam ->
        ShowkaseBrowserComponent(
            "fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.hero_CardMeaHeroTypePreview_null_CardMeaHEROv.1.0.0_CardMeaHero_0_null_$i",
            "Card Mea HERO v.1.0.0",
            "CardMeaHero",
            "",
            { CardMeaHeroTypePreview(previewParam) },
            isDefaultStyle = false
        )
    }.toList()
