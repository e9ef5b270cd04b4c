/*
 * Checks ItemTransformerUtils, built on the Robolectric application's resources, on availability
 * windows and on image choice. DeviceUtils.isTablet is a global flag that one test flips to true,
 * so resetDevice sets it back to false after every test. Otherwise later tests in the same process
 * would pick tablet images.
 */
package fr.telrobex.yatta.domain.section.mapper

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Images
import fr.telrobex.yatta.presentation.view.common.DeviceUtils
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The section transformers' shared rules: availability windows and the image picked per section type and device. */
@RunWith(RobolectricTestRunner::class)
class ItemTransformerUtilsTest {

    private val utils = ItemTransformerUtils(ApplicationProvider.getApplicationContext<Context>().resources)
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private val hour = 3_600_000L

    @After
    fun resetDevice() {
        DeviceUtils.isTablet = false
    }

    @Test
    fun availability() {
        val now = System.currentTimeMillis()
        // A live item with no start and no end counts as available.
        assertTrue(utils.checkIfAvailable(null, null, isLive = true))
        assertTrue(utils.checkIfAvailable(Date(now - hour), Date(now + hour), isLive = false))
        // A window that closed an hour ago (now − 2 h to now − 1 h) is not available.
        assertFalse(utils.checkIfAvailable(Date(now - 2 * hour), Date(now - hour), isLive = false))
        // For a non-live item a missing end date does not mean open-ended: a start an hour ago
        // with no end is unavailable.
        assertFalse(utils.checkIfAvailable(Date(now - hour), null, isLive = false))
    }

    @Test
    fun imagePerSectionTypeAndDevice() {
        val images = Images(
            vignette3x1 = mapOf(ImageDimension.W_1080 to "3x1-1080", ImageDimension.W_2500 to "3x1-2500"),
            vignette3x4 = mapOf(ImageDimension.W_800 to "3x4-800"),
            vignette16x9 = mapOf(ImageDimension.W_800 to "16x9-800")
        )
        assertEquals("16x9-800", utils.getAppropriateImageUrl(images, SectionType.LIVE))
        assertEquals("3x4-800", utils.getAppropriateImageUrl(images, SectionType.MEA))
        // On a phone MEA_UNIQUE takes the W_1080 entry of the 3x1 map, not W_2500.
        assertEquals("3x1-1080", utils.getAppropriateImageUrl(images, SectionType.MEA_UNIQUE))
        DeviceUtils.isTablet = true
        // The same images on a tablet give the W_2500 entry of the 3x1 map.
        assertEquals("3x1-2500", utils.getAppropriateImageUrl(images, SectionType.MEA_UNIQUE))
        // On a tablet MEA returns null rather than falling back to the 3x4 W_800 URL that the
        // phone gets.
        assertNull(utils.getAppropriateImageUrl(images, SectionType.MEA))
    }
}
