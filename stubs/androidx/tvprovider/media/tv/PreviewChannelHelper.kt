// Stand-in for androidx.tvprovider:tvprovider (not served by Maven Central): PreviewChannelHelper and
// ChannelLogoUtils, working on the platform TV provider through the ContentResolver.
package androidx.tvprovider.media.tv

import android.content.Context
import android.graphics.Bitmap
import android.media.tv.TvContract

class PreviewChannelHelper(private val context: Context) {

    /** The app's channels of type preview, as the provider returns them. */
    val allChannels: List<PreviewChannel>
        get() = context.contentResolver.query(TvContract.Channels.CONTENT_URI, null, null, null, null)
            ?.use { cursor ->
                val typeColumn = cursor.getColumnIndex(TvContract.Channels.COLUMN_TYPE)
                buildList {
                    while (cursor.moveToNext()) {
                        if (typeColumn < 0 || cursor.getString(typeColumn) == TvContract.Channels.TYPE_PREVIEW) {
                            add(PreviewChannel.fromCursor(cursor))
                        }
                    }
                }
            } ?: emptyList()

    fun updatePreviewChannel(channelId: Long, update: PreviewChannel) {
        context.contentResolver.update(TvContract.buildChannelUri(channelId), update.toContentValues(), null, null)
    }

    fun deletePreviewChannel(channelId: Long) {
        context.contentResolver.delete(TvContract.buildChannelUri(channelId), null, null)
    }
}

object ChannelLogoUtils {
    /** Writes [logo] as a PNG to the channel's logo; false when the provider does not take it. */
    @JvmStatic
    fun storeChannelLogo(context: Context, channelId: Long, logo: Bitmap): Boolean = try {
        context.contentResolver.openOutputStream(TvContract.buildChannelLogoUri(channelId))
            ?.use { logo.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
    } catch (e: Exception) {
        false
    }
}
