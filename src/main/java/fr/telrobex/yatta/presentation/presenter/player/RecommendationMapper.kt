/*
 * Turns domain items into recommendation cards for the player, returning null for any item that is
 * neither Unitaire nor Integral. Because the class is itself an (Item) -> Recommendation?
 * function, it can be handed straight to collection calls such as mapNotNull. Each card gets a
 * player session built from the item's siId and id, with consent read through videoPlayerHelper
 * using the application context given at construction. Both branches build the same footer; they
 * differ only in where the label comes from and in how the description is cleaned.
 */
package fr.telrobex.yatta.presentation.presenter.player

import android.content.Context
import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.utils.getBackgroundImageUrl
import fr.telrobex.common.extensions.removeHtmlTags
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.yatta.domain.content.create
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import fr.telrobex.yatta.domain.video.utils.PresentableDateUtils
import fr.telrobex.yatta.presentation.view.views.player.VideoPlayerHelper
import java.util.concurrent.TimeUnit

class RecommendationMapper(
    private val appContext: Context,
    private val videoPlayerHelper: VideoPlayerHelper,
) : (Item) -> Recommendation? {

    /**
     * Always uses the stored appContext, so callers never pass a context.
     */
    override fun invoke(item: Item): Recommendation? {
        return item.toRecommendation(appContext)
    }

    private fun Item.toRecommendation(context: Context): Recommendation? {
        return when (this) {
            is Item.Unitaire -> {
                // The footer is null when broadcastBeginDate is null. Otherwise it is the short
                // broadcast date, computed against the current clock at mapping time, then " | ",
                // then the duration truncated to whole minutes. For example, 5,430,000 ms gives 90
                // minutes, and a missing duration gives 0.
                Recommendation(
                    label = event?.label,
                    title = title,
                    subTitle = event?.label,
                    description = description,
                    footer = broadcastBeginDate?.let { date ->
                        PresentableDateUtils.getShortBroadcastDate(
                            broadcastBeginDate = date,
                            currentTimeMilliSeconds = System.currentTimeMillis(),
                            isChannelPresent = true
                        ) + " | " + YattaDateUtils.formatDuration(TimeUnit.MILLISECONDS.toMinutes(duration?.time ?: 0).toInt())
                    },
                    programTitle = null,
                    imageUrl = images.vignette16x9[ImageDimension.W_1024],
                    backgroundImageUrl = getBackgroundImageUrl(images),
                    csa = null,
                    playerSession = FtvPlayerSession(
                        media = FtvMedia.FtvVideo.create(siId, id),
                        consent = videoPlayerHelper.getConsent(context)
                    ),
                    origin = null,
                )
            }

            is Item.Integral -> {
                // Unlike the Unitaire branch, the label and subtitle come from program instead of
                // event, and HTML tags are stripped from the description.
                Recommendation(
                    label = program.label,
                    title = title,
                    subTitle = program.label,
                    description = description?.removeHtmlTags(),
                    footer = broadcastBeginDate?.let { date ->
                        PresentableDateUtils.getShortBroadcastDate(
                            broadcastBeginDate = date,
                            currentTimeMilliSeconds = System.currentTimeMillis(),
                            isChannelPresent = true
                        ) + " | " + YattaDateUtils.formatDuration(TimeUnit.MILLISECONDS.toMinutes(duration?.time ?: 0).toInt())
                    },
                    programTitle = null,
                    imageUrl = images.vignette16x9[ImageDimension.W_1024],
                    backgroundImageUrl = getBackgroundImageUrl(images),
                    csa = null,
                    playerSession = FtvPlayerSession(
                        media = FtvMedia.FtvVideo.create(siId, id),
                        consent = videoPlayerHelper.getConsent(context)
                    ),
                    origin = null,
                )
            }

            else -> null
        }
    }
}
