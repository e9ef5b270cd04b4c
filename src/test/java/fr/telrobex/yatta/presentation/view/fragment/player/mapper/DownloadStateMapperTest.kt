/*
 * Tests DownloadStateMapper with the app's real resources loaded by Robolectric, so labels are
 * compared with the French strings.
 */
package fr.telrobex.yatta.presentation.view.fragment.player.mapper

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.molecule.displayable.DownloadState
import fr.telrobex.yatta.design.molecule.models.DownloadStateProgress
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The download button state the phone's pages show for a download in progress and a failed one.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadStateMapperTest {

    private val mapper = DownloadStateMapper(ResourcesProvider(ApplicationProvider.getApplicationContext<Application>()))

    @Test
    fun `a running download shows its whole percent and a progress from 51 of 199`() {
        // A progress of 0.457 must show as 45 %: the whole percent, not 46.
        val state = mapper.map(DownloadStateProgress(DownloadState.DownloadingState, progress = 0.457f, videoId = "v1"))

        assertEquals("v1", state.contentId)
        assertEquals("Téléchargement 45 %", state.label)
        assertEquals(R.drawable.ic_ds_download, state.iconRes)
        // The progress arc runs from 51 to 199 out of 199. Here the end is (51 + 0.457 × 148) /
        // 199 = 118.636 / 199 ≈ 0.5962.
        assertEquals((51f + 0.457f * 148f) / 199f, state.progress.end, 0.0001f)
    }

    @Test
    fun `a failed download shows the error icon and the download label`() {
        val state = mapper.map(DownloadStateProgress(DownloadState.ErrorState, videoId = "v2"))

        assertEquals(R.drawable.ic_ds_error, state.iconRes)
        // A failed download shows the plain download label rather than a percent.
        assertEquals("Télécharger", state.label)
    }
}
