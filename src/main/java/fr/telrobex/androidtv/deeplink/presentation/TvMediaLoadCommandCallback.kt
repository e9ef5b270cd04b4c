/*
 * Handles Cast Connect load requests on the TV receiver. onLoad wraps the work in a Task that
 * parses the request's custom JSON into casting information, converts it and its tunnel entries to
 * AndroidTvItems, stores them and opens the player. The store write and the player start run on
 * this callback's IO coroutine scope, so the Task can complete before the player opens. The media
 * status is set and broadcast only for non-Bouygues brands.
 */
package fr.telrobex.androidtv.deeplink.presentation

import android.content.Context
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.MediaLoadCommandCallback
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import fr.telrobex.androidtv.androidtvchannel.core.LocalAndroidTvItemDataStore
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.player.presentation.PlayerActivity
import fr.telrobex.common.data.chromecast.VideoCastingInformation
import fr.telrobex.common.data.chromecast.VideoCastingInformationTransformer
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class TvMediaLoadCommandCallback(
    val context: Context,
    val castReceiverContext: CastReceiverContext,
    val brandIndicator: BrandIndicator
) : MediaLoadCommandCallback(), KoinComponent {
    /**
     * Resolved lazily from Koin on first access, which happens inside the launched coroutine.
     */
    private val dataStore: LocalAndroidTvItemDataStore by inject()
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onLoad(senderId: String?, mediaLoadRequestData: MediaLoadRequestData): Task<MediaLoadRequestData> {
        // Tasks.call runs the callable on the main thread, and the returned Task completes with
        // its result or fails with its exception.
        return Tasks.call { loadMediaAndBroadcast(mediaLoadRequestData) }
    }

    private fun loadMediaAndBroadcast(
        mediaLoadRequestData: MediaLoadRequestData
    ): MediaLoadRequestData {
        // Any failure here, such as missing customData hitting !! or a parse error, is logged
        // and rethrown, so no media status is set and the returned Task fails.
        runCatching {
            val videoCastingInformation = VideoCastingInformationTransformer()
                .fromJson(mediaLoadRequestData.mediaInfo!!.customData!!)
            val item = toAndroidTvItem(videoCastingInformation)

            // Transform the tunnel videos to items and add them, with the main item, to the datastore
            val videoCastingInformationTunnel =
                videoCastingInformation.tunnel.map { toAndroidTvItem(it) }

            // The store write runs on the IO scope, and the player, which reads the items from the
            // store, starts once they are stored. SupervisorJob keeps one failed write from
            // cancelling later launches.
            scope.launch {
                dataStore.addItems(
                    listOf(item) + videoCastingInformationTunnel
                )

                // Open Tunnel mode in the player
                PlayerActivity.start(
                    context,
                    TVNavigationScreen.Player(
                        itemId = item.id,
                        carouselItemsIds = videoCastingInformationTunnel.map { it.id },
                        channel = videoCastingInformation.channelUrl,
                        isFromCastConnect = true,
                        deeplinkUrl = null
                    )
                )
            }
        }.onFailure {
            Timber.e(it)
        }.getOrThrow()

        // This runs right after the coroutine is launched, not after it finishes, so the status
        // can be broadcast before the items are stored or the player opens.
        if (!brandIndicator.isBouygues) {
            castReceiverContext.mediaManager.apply {
                setDataFromLoad(mediaLoadRequestData)
                broadcastMediaStatus()
            }
        }

        // The request is returned unchanged, so the Task resolves with the same data the sender
        // sent.
        return mediaLoadRequestData
    }

    /**
     * Maps the casting fields one to one, used for both the main video and each tunnel entry.
     */
    fun toAndroidTvItem(video: VideoCastingInformation): AndroidTvItem =
        AndroidTvItem().apply {
            id = video.id.toLong()
            channelId = video.channelId.toLong()
            title = video.title
            subTitle = video.subtitle
            // A null path or 16x9 poster URL is stored as an empty string, while other nullable
            // fields keep null.
            programPath = video.programPath.orEmpty()
            programId = video.programId
            imageUrl = video.imageUrl
            posterArtUrl16x9 = video.posterArtUrl16x9.orEmpty()
            episodeTitle = video.episodeTitle
            programTitle = video.programTitle
            season = video.season
            episode = video.episode
            siId = video.siId
            logoUrl = video.logoUrl
            // A channel image is set only when a logo URL exists, using the short logo variant
            // derived from it.
            channelImage = video.logoUrl?.let { DiffusionUtils.getLogos(it) }?.short
            isLive = video.isLive
            // Converts seconds to milliseconds, e.g. 90 seconds becomes 90000.
            durationMillis = video.durationInSec * 1000
            broadcastBeginDate = video.beginDate
            broadcastEndDate = video.endDate
            channel = video.channelUrl
        }
}
