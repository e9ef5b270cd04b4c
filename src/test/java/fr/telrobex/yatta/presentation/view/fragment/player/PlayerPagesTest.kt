/*
 * Tests the replay and live page loading that playerModule binds, calling the repository and the
 * use case directly with runBlocking. Each helper starts a graph through screen.startPage with a
 * base URL and playerModule, then resolves what it calls. stop ends that graph with screen.close.
 * A null result means no page was loaded.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.yatta.domain.live.GetLivePageUseCase
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.ScreenTestModules.Companion.UNREACHABLE
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.playerModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/**
 * The pages the video player (job 24) and the live player (job 25) load, as the app's playerModule
 * binds their repositories, on the stand-in server: the replay page of a video
 * (`/apps/contents/{id}/player`) and the live page of a channel (`/apps/directs/{channel}`) or of a
 * live (`/apps/directs/{id}/player`).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerPagesTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val screen = ScreenTestModules(application)

    @After
    fun stop() = screen.close()

    private fun replayPage(baseUrl: String, videoId: String): Page.DynamicPage? {
        screen.startPage(baseUrl, playerModule)
        // getPlayerReplayPage suspends, so runBlocking holds the test thread until the page or
        // null comes back.
        return runBlocking { getKoin().get<PlayerReplayPageRepository>().getPlayerReplayPage(videoId) }
    }

    private fun livePage(baseUrl: String, channel: String?, liveId: String?): Page.DynamicPage? {
        screen.startPage(baseUrl, playerModule)
        // The use case takes a channel or a live id; each test passes one of them and null for the
        // other.
        return runBlocking { getKoin().get<GetLivePageUseCase>().invoke(channel, liveId) }
    }

    @Test
    fun `a video's replay page holds the video and what follows it`() {
        val page = checkNotNull(replayPage(screen.server.baseUrl, "1001"))

        assertEquals(1001, page.video?.id)
        // Besides its video, the replay page must carry at least one collection.
        assertTrue(page.collections.isNotEmpty())
    }

    @Test
    fun `the live page of a channel holds the channel's live`() {
        val page = checkNotNull(livePage(screen.server.baseUrl, channel = "canal-1", liveId = null))

        assertEquals(2001, page.video?.id)
    }

    @Test
    fun `the live page of a live id comes from the player route`() {
        // With no channel, the page for live 2002 is loaded by its id.
        val page = checkNotNull(livePage(screen.server.baseUrl, channel = null, liveId = "2002"))

        assertEquals(2002, page.video?.id)
    }

    @Test
    fun `an unreachable server gives no page`() {
        // A failed request yields null rather than an exception.
        assertNull(replayPage(UNREACHABLE, "1001"))
    }
}
