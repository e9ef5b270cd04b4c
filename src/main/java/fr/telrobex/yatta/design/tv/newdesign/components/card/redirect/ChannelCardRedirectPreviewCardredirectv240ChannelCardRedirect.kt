/*
 * Builds one Showkase browser entry for each DiffusionLogos value from DiffusionLogosProvider.
 * Each entry renders ChannelCardRedirectPreview for that value under the same "Card-redirect
 * v.2.4.0" group as the category entries.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.redirect

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.newdesign.DiffusionLogosProvider

/**
 * The list is built once, when the top-level property is first initialized, and each position
 * index goes into that entry's componentKey.
 */
val channelCardRedirectPreviewCardredirectv240ChannelCardRedirect: List<ShowkaseBrowserComponent> =
    DiffusionLogosProvider().values.iterator().asSequence().mapIndexed { index, state ->
        createPreview(index, state)
    }.toList()

/**
 * This overload is selected by its DiffusionLogos parameter, and its key prefix differs from the
 * category version's, so the two sets of keys never overlap.
 */
fun createPreview(index: Int, previewParam: DiffusionLogos): ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.card.redirect_ChannelCardRedirectPreview_null_Card-redirectv.2.4.0_ChannelCardRedirect_0_null_$index",
        group = "Card-redirect v.2.4.0",
        componentName = "ChannelCardRedirect",
        componentKDoc = "",
        component = { renderPreview(previews = previewParam) },
        isDefaultStyle = false
    )

// For previews
@Composable
private fun renderPreview(previews: DiffusionLogos) {
    // Being private, this wrapper stays local to the file and only serves the lambda in
    // createPreview.
    ChannelCardRedirectPreview(previews)
}
