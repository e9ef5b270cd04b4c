/*
 * Builds the header cards for a live player from a video. mapToEventHeaderCards asks the private
 * builder for the CTA configs and keeps only the visible ones. Visibility comes from the live CTA
 * use case and the sport results manager. Each channel, event or results config becomes a
 * HeaderCard, and any other type is dropped. Both methods suspend, so callers need a coroutine.
 */
package fr.telrobex.yatta.presentation.presenter.live.mapper

import android.content.res.Resources
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.eventheader.HeaderCard
import fr.telrobex.yatta.design.molecule.models.CtaConfigList
import fr.telrobex.yatta.design.molecule.models.NewCtaConfig
import fr.telrobex.yatta.design.molecule.models.NewCtaType
import fr.telrobex.yatta.design.utils.capitalized
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.live.LiveCtaUseCase
import fr.telrobex.yatta.domain.sportsresults.SportResultsManager
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class LivePlayerHeaderMapper(
    private val resources: Resources,
    private val sportResultsManager: SportResultsManager,
    private val liveCtaUseCase: LiveCtaUseCase,
) {

    private suspend fun buildCtaConfigs(video: Video): CtaConfigList {
        // The program CTA is hard-coded invisible, so the filter below always removes it, and it
        // has no HeaderCard mapping either.
        val ctaProgram = NewCtaConfig(
            isVisible = false,
            icon = R.drawable.ic_tv_channel_outlined,
            label = resources.getString(R.string.see_tv_program_label).capitalized(),
            type = NewCtaType.PROGRAM,
        )
        // The icon is null when the video has no channel URL or no logo comes back, and the label
        // inserts the channel name into a format string.
        val ctaAllChannels = NewCtaConfig(
            icon = video.channelUrl?.let { DiffusionUtils.getLogos(it) }?.short,
            label = String
                .format(resources.getString(R.string.all_channel_label), video.channel)
                .capitalized(),
            isVisible = liveCtaUseCase.shouldEnableCtaAllChannels(video),
            type = NewCtaType.CHANNEL,
        )
        val ctaAllEvents = NewCtaConfig(
            icon = R.drawable.ic_ds_category_normal,
            label = resources.getString(R.string.all_event_label).capitalized(),
            isVisible = liveCtaUseCase.shouldEnableCtaEvent(video),
            type = NewCtaType.EVENT,
        )
        val ctaSeeResults = NewCtaConfig(
            icon = R.drawable.ic_cta_trophy,
            label = resources.getString(R.string.see_results).capitalized(),
            isVisible = sportResultsManager.hasSportResults(video.eventPath),
            type = NewCtaType.RESULTS,
        )
        // This list order fixes the card order (channel, then event, then results), and hidden
        // entries are removed before any mapping.
        return listOf(ctaProgram, ctaAllChannels, ctaAllEvents, ctaSeeResults)
            .filter { it.isVisible }
            .let {
                CtaConfigList(it)
            }
    }

    suspend fun mapToEventHeaderCards(video: Video): ImmutableList<HeaderCard> =
        buildCtaConfigs(video).items.mapNotNull {
            when (it.type) {
                NewCtaType.CHANNEL -> HeaderCard.Channel(it)
                NewCtaType.EVENT -> HeaderCard.Event(it)
                // Results is a single object that carries no config, unlike the channel and event
                // cards, which wrap theirs.
                NewCtaType.RESULTS -> HeaderCard.Results
                else -> null
            }
        }.toImmutableList()
}
