/*
 * Builds the redirect-button row of the player header from a video. The first button opens the
 * video's action URL. The second opens the video's event, and the third shows sport results for
 * that event. The results button is hidden unless the sport results manager reports results for
 * the event path.
 */
package fr.telrobex.yatta.presentation.view.fragment.player.mapper

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.design.molecule.models.NewCtaConfig
import fr.telrobex.yatta.design.molecule.models.NewCtaType
import fr.telrobex.yatta.design.utils.capitalized
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.sportsresults.SportResultsManager
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import kotlinx.collections.immutable.toPersistentList

class PlayerHeaderCardMapper(
    private val sportResultsManager: SportResultsManager,
    private val resources: ResourcesProvider
) {
    suspend fun map(video: Video): MetaDataHeaderUiState.Item.Metas.MetasItem {
        val ctaList = mutableListOf<NewCtaConfig>()

        // The action-URL button is added only when both the label and the URL are non-blank; if
        // either is missing, the row starts with no button.
        if (!video.action.isNullOrBlank() && !video.actionUrl.isNullOrBlank()) {
            ctaList.add(
                NewCtaConfig(
                    isVisible = true,
                    icon = R.drawable.ic_quiz,
                    label = video.action.toString(),
                    type = NewCtaType.ACTION_URL,
                    path = video.actionUrl.toString()
                )
            )
        }

        // When the video has no event path, only the optional action-URL button is returned, so
        // the list may be empty.
        val eventPath = video.eventPath ?: return MetaDataHeaderUiState.Item.Metas.MetasItem.RedirectButton(ctaList.toPersistentList())

        val eventCta = NewCtaConfig(
            isVisible = true,
            label = resources.getString(R.string.all_event_label),
            icon = R.drawable.ic_ds_category_normal,
            type = NewCtaType.EVENT,
            path = eventPath
        )
        // The results button is always added alongside the event button but has no path, and its
        // visibility is decided per event, so it is present but hidden when no results exist.
        val resultsCta = NewCtaConfig(
            isVisible = sportResultsManager.hasSportResults(eventPath),
            label = resources.getString(fr.telrobex.yatta.design.R.string.see_results).capitalized(),
            icon = fr.telrobex.yatta.design.R.drawable.ic_cta_trophy,
            type = NewCtaType.RESULTS
        )

        // The final order is action URL first (if any), then event, then results.
        ctaList.add(eventCta)
        ctaList.add(resultsCta)

        return MetaDataHeaderUiState.Item.Metas.MetasItem.RedirectButton(ctaList.toPersistentList())
    }
}
