/*
 * Turns every preview value from the podcast card provider into a Showkase browser entry, building
 * the list once and sharing it with every call of the getter.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.regular

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Appending the index to the key gives each preview value its own distinct key, and an empty
 * provider gives an empty list.
 */
private val previewCardRegularPodcastComponents: List<ShowkaseBrowserComponent> =
    CardRegularProviderPodcast().values.iterator().asSequence().mapIndexed { index, previewParam ->
        ShowkaseBrowserComponent(
            "fr.telrobex.yatta.design.mobile.newdesign.components.card.regular_PreviewCardRegularPodcast_null_Card-regularv.1.3.0_CardRegularPodcast_0_null_$index",
            "Card-regular v.1.3.0",
            "CardRegular Podcast",
            "",
            @Composable { PreviewCardRegularPodcast(previewParam) },
            isDefaultStyle = false
        )
    }.toList()

fun getPreviewCardRegularPodcastCardregularv130CardRegularPodcast(): List<ShowkaseBrowserComponent> {
    return previewCardRegularPodcastComponents
}
