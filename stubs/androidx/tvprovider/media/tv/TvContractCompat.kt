// Stand-in for androidx.tvprovider:tvprovider (not served by Maven Central): the parts of its
// TvContractCompat that the TV app calls, answered by the platform's android.media.tv.TvContract.
package androidx.tvprovider.media.tv

import android.content.Context
import android.media.tv.TvContract
import android.net.Uri

object TvContractCompat {

    object Channels {
        @JvmField val CONTENT_URI: Uri = TvContract.Channels.CONTENT_URI
        const val TYPE_PREVIEW: String = TvContract.Channels.TYPE_PREVIEW
    }

    object PreviewPrograms {
        @JvmField val CONTENT_URI: Uri = TvContract.PreviewPrograms.CONTENT_URI
    }

    object PreviewProgramColumns {
        const val ASPECT_RATIO_16_9: Int = TvContract.PreviewPrograms.ASPECT_RATIO_16_9
        const val TYPE_MOVIE: Int = TvContract.PreviewPrograms.TYPE_MOVIE
        const val TYPE_TV_EPISODE: Int = TvContract.PreviewPrograms.TYPE_TV_EPISODE
    }

    object WatchNextPrograms {
        @JvmField val CONTENT_URI: Uri = TvContract.WatchNextPrograms.CONTENT_URI
        const val WATCH_NEXT_TYPE_CONTINUE: Int = TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE
        const val WATCH_NEXT_TYPE_NEXT: Int = TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_NEXT
    }

    @JvmStatic
    fun buildChannelUri(channelId: Long): Uri = TvContract.buildChannelUri(channelId)

    @JvmStatic
    fun buildPreviewProgramUri(programId: Long): Uri = TvContract.buildPreviewProgramUri(programId)

    @JvmStatic
    fun buildPreviewProgramsUriForChannel(channelId: Long): Uri =
        TvContract.buildPreviewProgramsUriForChannel(channelId)

    @JvmStatic
    fun buildWatchNextProgramUri(programId: Long): Uri = TvContract.buildWatchNextProgramUri(programId)

    /**
     * This calls the platform method on every API level, whereas the library's version does
     * nothing below Android 8.0 (API 26), the level that added it.
     */
    @JvmStatic
    fun requestChannelBrowsable(context: Context, channelId: Long) =
        TvContract.requestChannelBrowsable(context, channelId)
}
