/*
 * Builds a download request bundle for a small HLS master playlist written to the cache directory,
 * then checks which bandwidth ends up in bitrateSum. The master lists AVERAGE-BANDWIDTH 500000
 * before BANDWIDTH 800000 for its single variant. A sum of 800000 therefore shows that the peak
 * value is taken, not the first number on the line.
 */
package fr.telrobex.player.offline.utils

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The download request built for an HLS video: the variant's bitrate read from its master playlist.
 */
@RunWith(RobolectricTestRunner::class)
class FtvDownloadHelperTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun hlsDownloadSizeUsesThePeakBandwidthWhenTheAverageIsListedFirst() {
        val dir = File(context.cacheDir, "hls").apply { mkdirs() }
        File(dir, "master.m3u8").writeText(
            "#EXTM3U\n#EXT-X-STREAM-INF:AVERAGE-BANDWIDTH=500000,BANDWIDTH=800000,RESOLUTION=1280x720\nv720.m3u8\n"
        )
        File(dir, "v720.m3u8").writeText("#EXTM3U\n#EXTINF:10.0,\nsegment0.ts\n#EXT-X-ENDLIST\n")

        val bundle = FtvDownloadHelper.buildRequestBundle(
            context, "v-1004", Uri.fromFile(File(dir, "master.m3u8")), ByteArray(0), null, null
        )

        assertEquals(800_000L, bundle.bitrateSum)
    }
}
