/*
 * Turns a DASH or HLS address into a media3 DownloadRequest whose stream keys pick one video
 * quality and keep the other tracks, and builds the WorkManager request that runs
 * FtvOfflineWorker. buildRequestBundle checks the type with getType, then getStreamProperties
 * reads the DASH manifest or the HLS playlists over the network. getTrackIndexByQuality maps the
 * requested quality to a track index through the Offline thresholds, and the keys and bitrate come
 * back in a RequestBundle. Manifest and playlist reads block the calling thread, and
 * buildHttpDataSourceFactory supplies the HTTP settings for both manifest loading and the cache's
 * upstream.
 */
package fr.telrobex.player.offline.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.StreamKey
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.dash.DashUtil
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import fr.telrobex.player.offline.FtvOfflineQuality
import fr.telrobex.player.offline.config.FtvOfflineOptions
import fr.telrobex.player.offline.work.FtvOfflineWorker
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.UserAgentUtils
import fr.telrobex.player.webservice.model.gateway.Offline
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL

@SuppressLint("UnsafeOptInUsageError")
internal object FtvDownloadHelper {

    /**
     * Both timeouts are 30 s, and redirects that switch between HTTP and HTTPS are refused rather
     * than followed.
     */
    private fun buildHttpDataSourceFactory(context: Context): DefaultHttpDataSource.Factory {
        return DefaultHttpDataSource.Factory()
            .setUserAgent(UserAgentUtils.getUserAgent(context))
            .setConnectTimeoutMs(30000)
            .setReadTimeoutMs(30000)
            .setAllowCrossProtocolRedirects(false)
    }

    private fun getDashManifest(dataSource: DataSource, uri: Uri): DashManifest {
        return DashUtil.loadManifest(dataSource, uri)
    }

    /**
     * In every period, a video adaptation set adds one key for the representation chosen by
     * quality, and any other set adds a key for each of its representations; bitrateSum adds the
     * bitrate of every kept representation. Example: one period with video set 0 at
     * 500k/1500k/3000k, picked at index 1, and audio set 1 at 128k gives keys (0,0,1) and (0,1,0)
     * and a sum of 1628000.
     */
    private fun getDashStreamKey(
        context: Context,
        quality: FtvOfflineQuality?,
        offline: Offline?,
        request: DownloadRequest
    ): StreamProperties {
        // A plain HTTP source rather than the cache, so the manifest is read from the network.
        val dataSource = buildHttpDataSourceFactory(context).createDataSource()
        return getDashManifest(dataSource, request.uri).let { manifest ->
            val streamKeys = ArrayList<StreamKey>()
            var bitrateSum = 0L
            repeat(manifest.periodCount) { period ->
                val adaptationSets = manifest.getPeriod(period).adaptationSets

                adaptationSets.forEachIndexed adaptationSet@{ adaptationIndex, adaptationSet ->
                    if (adaptationSet.type == C.TRACK_TYPE_VIDEO) {
                        val formats = adaptationSet.representations.map { it.format }
                        // The index follows the manifest's representation order, which is the
                        // order getTrackIndexByQuality scans.
                        val selectedByDefaultIndex = getTrackIndexByQuality(offline, quality, formats)
                        bitrateSum += adaptationSet.representations[selectedByDefaultIndex].format.bitrate
                        streamKeys.add(StreamKey(period, adaptationIndex, selectedByDefaultIndex))
                    } else {
                        repeat(adaptationSet.representations.size) { representation ->
                            bitrateSum += adaptationSet.representations[representation].format.bitrate
                            streamKeys.add(StreamKey(period, adaptationIndex, representation))
                        }
                    }
                }
            }
            StreamProperties(streamKeys, bitrateSum)
        }
    }

    /**
     * Reads the master playlist, then fetches one variant playlist and counts its segments. For
     * each index from 0 below that count it adds a group 0 key for the chosen variant, one group 1
     * key per audio rendition and one group 2 key per subtitle rendition. bitrateSum is only the
     * chosen variant's bandwidth, not a sum over tracks.
     */
    private fun getHlsStreamKey(
        quality: FtvOfflineQuality?,
        offline: Offline?,
        request: DownloadRequest
    ): StreamProperties {
        // Read the master playlist: variant bandwidths, audio and subtitle tracks
        val text = URL(request.uri.toString()).openStream()
        val inputStreamReader = InputStreamReader(text)
        val bufferedReader = BufferedReader(inputStreamReader)

        var min720 = 0
        var max1080 = 0
        var maxBandwidthPlaylist: String? = null
        val formats = ArrayList<Format>()

        try {
            var line = bufferedReader.readLine()
            while (line != null) {
                bufferedReader.mark(0)
                if (line.startsWith("#EXT-X-STREAM-INF") && line.contains("BANDWIDTH")) {
                    // Splitting on ":BANDWIDTH=" or ",BANDWIDTH=" skips AVERAGE-BANDWIDTH, whose
                    // key follows a '-'. Example:
                    // "#EXT-X-STREAM-INF:BANDWIDTH=1280000,RESOLUTION=..." yields 1280000; a
                    // non-numeric value throws NumberFormatException.
                    val bandwidth = line.split(Regex("[:,]BANDWIDTH="))[1].split(",")[0].toInt()
                    // Only the peak bitrate is set, and Format.bitrate returns it, so quality
                    // thresholds compare against the advertised BANDWIDTH.
                    formats.add(Format.Builder().setPeakBitrate(bandwidth).build())
                    // The URI line right after the tag is kept; each later variant overwrites it,
                    // so the last listed variant is the playlist counted below.
                    maxBandwidthPlaylist = bufferedReader.readLine()
                } else if (line.startsWith("#EXT-X-MEDIA:TYPE=AUDIO")) {
                    // max1080 counts audio renditions and sets how many group 1 keys each index
                    // gets.
                    max1080 += 1
                } else if (line.startsWith("#EXT-X-MEDIA:TYPE=SUBTITLES")) {
                    // TODO TO BE CHECKED WITH NEW API
                    min720 += 1
                }
                line = bufferedReader.readLine()
            }
        } finally {
            bufferedReader.close()
        }
        var playlistSize = 0
        // With no variant tag, playlistSize stays 0 and the result has no keys and a zero sum.
        if (maxBandwidthPlaylist != null) {
            val url = getPlaylistUrl(request.uri.toString(), maxBandwidthPlaylist)
            val playlist = URL(url).openStream()
            val playlistInputStreamReader = InputStreamReader(playlist)
            val playlistBufferedReader = BufferedReader(playlistInputStreamReader)
            try {
                var playlistLine = playlistBufferedReader.readLine()
                while (playlistLine != null) {
                    // Every line not starting with '#' counts as a segment URI, blank lines
                    // included.
                    if (!playlistLine.startsWith("#")) {
                        playlistSize += 1
                    }
                    playlistLine = playlistBufferedReader.readLine()
                }
            } finally {
                playlistBufferedReader.close()
            }
        }

        val streamKeys = ArrayList<StreamKey>()
        var bitrateSum = 0L
        var defaultTrackSelected = 0

        // formats cannot be empty here, since a variant URI is only stored after its format was
        // added.
        if (playlistSize > 0) {
            defaultTrackSelected = getTrackIndexByQuality(offline, quality, formats)
            bitrateSum = formats[defaultTrackSelected].bitrate.toLong()
        }

        repeat(playlistSize) { period ->
            streamKeys.add(StreamKey(period, 0, defaultTrackSelected))
            repeat(max1080) {
                streamKeys.add(StreamKey(period, 1, it))
            }
            repeat(min720) {
                streamKeys.add(StreamKey(period, 2, it))
            }
        }

        return StreamProperties(streamKeys, bitrateSum)
    }

    /**
     * A URI starting with "http" is taken as is; any other is appended to the master URL up to and
     * including its last '/'. Example: master ".../a/master.m3u8" with "v1/index.m3u8" gives
     * ".../a/v1/index.m3u8".
     */
    private fun getPlaylistUrl(masterUrl: String, playlistUrl: String): String {
        return if (playlistUrl.startsWith("http")) {
            playlistUrl
        } else {
            masterUrl.substring(0, masterUrl.lastIndexOf('/') + 1) + playlistUrl
        }
    }

    private fun getStreamProperties(
        context: Context,
        quality: FtvOfflineQuality?,
        offline: Offline?,
        request: DownloadRequest
    ): StreamProperties {
        // The type is inferred from the URI alone, with no override; anything besides DASH or HLS
        // throws.
        return when (val type = Util.inferContentType(request.uri, null)) {
            C.CONTENT_TYPE_DASH -> {
                getDashStreamKey(context, quality, offline, request)
            }
            C.CONTENT_TYPE_HLS -> {
                getHlsStreamKey(quality, offline, request)
            }
            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }

    /**
     * The quality picks one of Offline's thresholds, a null or other quality using defaultQuality,
     * compared in kbps with each format's bitrate divided by 1000. The first format in list order
     * reaching the threshold wins, otherwise the last one; with no Offline or a null threshold the
     * result is 0. Example: bitrates 800k, 1500k and 3000k with a threshold of 1200 give index 1,
     * and a threshold of 5000 gives index 2.
     */
    private fun getTrackIndexByQuality(offline: Offline?, quality: FtvOfflineQuality?, formats: List<Format>): Int {
        val desired = when (quality) {
            FtvOfflineQuality.LOW -> offline?.lowQuality
            FtvOfflineQuality.MEDIUM -> offline?.mediumQuality
            FtvOfflineQuality.HIGH -> offline?.highQuality
            else -> offline?.defaultQuality
        }
        var selectedTrackIndex = 0
        if (desired != null) {
            selectedTrackIndex = formats.size - 1
            for (index in 0 until formats.size) {
                if (formats[index].bitrate / 1000 >= desired) {
                    selectedTrackIndex = index
                    break
                }
            }
        }
        return selectedTrackIndex
    }

    /**
     * Throws when the inferred content type has no adaptive MIME type, so both request builders
     * reject other URIs before any network read.
     */
    private fun getType(uri: Uri): String = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri, null))
        ?: throw IllegalStateException("Unsupported type: $uri")

    /**
     * Reads are served from the cache first; misses go upstream with the shared HTTP settings, and
     * DefaultDataSourceFactory also handles non-HTTP schemes such as local files.
     */
    fun buildCacheDataSourceFactory(context: Context, cache: Cache): CacheDataSource.Factory {
        val upstreamFactory = DefaultDataSourceFactory(context, null, buildHttpDataSourceFactory(context))
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
    }

    /**
     * Only id, URI and MIME type are set, with no stream keys or data.
     */
    fun buildRemoveRequest(id: String, uri: Uri): DownloadRequest {
        return DownloadRequest.Builder(id, uri)
            .setMimeType(getType(uri))
            .build()
    }

    fun buildRequestBundle(
        context: Context,
        id: String,
        uri: Uri,
        data: ByteArray,
        quality: FtvOfflineQuality?,
        offline: Offline?
    ): RequestBundle {
        // This request only carries the URI and MIME type needed to probe the stream; the keys are
        // unknown until getStreamProperties returns, so a second request is built with them.
        val emptyRequest = DownloadRequest.Builder(id, uri)
            .setMimeType(getType(uri))
            .build()

        // Blocking network reads; a failed manifest or playlist load propagates as an exception.
        val streamProperties = getStreamProperties(context, quality, offline, emptyRequest)

        val request = DownloadRequest.Builder(id, uri)
            .setMimeType(getType(uri))
            .setStreamKeys(streamProperties.streamKeys)
            .setData(data)
            .build()

        // bitrateSum is in bits per second, the unit Format reports.
        return RequestBundle(request, streamProperties.bitrateSum)
    }

    /**
     * Quality is stored by enum ordinal, so reordering FtvOfflineQuality changes what an already
     * queued request means; absent options leave key_quality and key_image_url unset.
     */
    fun getDownloadWorkRequest(videoId: String, wifiOnly: Boolean, options: FtvOfflineOptions?): OneTimeWorkRequest {
        val data = Data.Builder()
            .putString("key_extra_video_id", videoId)
            .putBoolean("key_wifi_only", wifiOnly)
            .apply {
                options?.quality?.ordinal?.let { putInt("key_quality", it) }
                options?.image?.let { putString("key_image_url", it) }
            }
            .build()
        // Any connected network satisfies this constraint; wifiOnly only travels in the input
        // data.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        return OneTimeWorkRequest.Builder(FtvOfflineWorker::class.java).run {
            // Expedited work is only requested from Android S on, and runs as normal work once the
            // expedited quota is used up.
            if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.S)) {
                setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            }
            setConstraints(constraints)
                .setInputData(data)
                .addTag(getWorkTag(videoId))
                .addTag("fr.telrobex.player.offline")
                .addTag("fr.telrobex.player.offline_download")
                .build()
        }
    }

    /**
     * Loads the DASH manifest over plain HTTP and takes DRM init data from its first period only.
     */
    fun getFormatWithDrmInitData(context: Context, uri: String): Format? {
        val dataSource = buildHttpDataSourceFactory(context).createDataSource()
        return getDashManifest(dataSource, Uri.parse(uri)).let { manifest ->
            DashUtil.loadFormatWithDrmInitData(dataSource, manifest.getPeriod(0))
        }
    }

    fun getWorkTag(videoId: String): String {
        return "fr.telrobex.player.offline_video_id_$videoId"
    }

    data class RequestBundle(
        val request: DownloadRequest,
        val bitrateSum: Long
    )

    private data class StreamProperties(
        val streamKeys: List<StreamKey>,
        val bitrateSum: Long
    )
}
