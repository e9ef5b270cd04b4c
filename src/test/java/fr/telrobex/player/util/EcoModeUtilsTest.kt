package fr.telrobex.player.util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.player.core.video.TrackFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EcoModeUtilsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun track(height: Int, bitrate: Int = -1) = TrackFormat(lang = null, height = height, bitrate = bitrate)

    @Test
    fun ecoModePicksTheRichestTrackUnderTheBitrateCapElseAPhoneHeightByNetwork() {
        val heights = listOf(track(1080), track(720), track(480), track(360), track(240))
        // Off: no choice is made.
        assertNull(EcoModeUtils.getEcoModeTrack(context, heights, ecoMode = false, wifi = true))
        // With bitrates, heights are ignored: the highest bitrate below 1.1 Mb/s wins.
        val withBitrates = listOf(track(1080, 3_000_000), track(720, 1_100_000), track(480, 900_000), track(360, 500_000))
        assertEquals(900_000, EcoModeUtils.getEcoModeTrack(context, withBitrates, ecoMode = true, wifi = false)?.bitrate)
        // Without bitrates, a phone keeps to 360..719: the tallest on wifi, the smallest otherwise.
        assertEquals(480, EcoModeUtils.getEcoModeTrack(context, heights, ecoMode = true, wifi = true)?.height)
        assertEquals(360, EcoModeUtils.getEcoModeTrack(context, heights, ecoMode = true, wifi = false)?.height)
    }
}
