/*
 * Builds the program-page use case from a Koin graph that points at a local StandInServer, then
 * calls it with a page state where nothing is liked and nothing is in my list. The use case is
 * resolved lazily, so Koin starts only when the test first touches it. The @After hook then stops
 * Koin and the server. Each assertion compares the whole returned state, so a changed label or
 * error object fails the test.
 */
package fr.telrobex.androidtv.program.domain

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.browseTestModules
import fr.telrobex.androidtv.common.presentation.BookmarkDelegationState
import fr.telrobex.androidtv.common.presentation.base.header.page.ui.PageCtaListUiState
import fr.telrobex.androidtv.likedislike.LikeDisLikeState
import fr.telrobex.androidtv.presentation.di.modules.core.video.programModule
import fr.telrobex.androidtv.videoPageTestModules
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.design.tv.newdesign.components.button.playback.ButtonPlaybackUiState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The program page's buttons for a viewer who isn't signed in (programModule's use case and
 * bookmark delegate): liking asks for sign-in, taking back a like (which he can't have) is refused,
 * and adding to my list asks for sign-in too.
 */
@RunWith(RobolectricTestRunner::class)
class GetProgramPageCtaListUseCaseTest {

    /**
     * Port 0 lets the system choose a free port, and baseUrl carries that port into the modules.
     */
    private val server = StandInServer(port = 0).start()

    /**
     * Because of lazy, startKoin runs once per test instance, at the first use of useCase.
     * Starting a second global Koin without stopKoin in between would throw.
     */
    private val useCase: GetProgramPageCtaListUseCase by lazy {
        val context: Application = ApplicationProvider.getApplicationContext()
        startKoin {
            androidContext(context)
            modules(browseTestModules(context, server.baseUrl) + videoPageTestModules + programModule)
        }.koin.get()
    }

    /**
     * This is the baseline button state: nothing liked or disliked, not bookmarked, and both the
     * like and my-list buttons visible. The second call copies it with isLiked set.
     */
    private val notRated = PageCtaListUiState(
        buttonPlaybackUiState = ButtonPlaybackUiState(title = "Regarder"),
        isAddedToMyList = false,
        isAddToMyListVisible = true,
        areLikeDislikeVisible = true,
        isLiked = false,
        isDisLiked = false,
    )

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `signed out, a like asks for sign-in and taking one back is refused`() = runBlocking {
        assertEquals(
            LikeDisLikeState.LikeDisLikeNeedConnection("bouton_j_aime_tentative"),
            useCase.onLiked(notRated, contentId = 101, markerPiano = null, programPath = "planete-bleue"),
        )
        // Only isLiked differs from the first call, so the flag in the input state alone moves the
        // result from the sign-in prompt to LikeDisLikeError.
        assertEquals(
            LikeDisLikeState.LikeDisLikeError,
            useCase.onLiked(notRated.copy(isLiked = true), contentId = 101, markerPiano = null, programPath = "planete-bleue"),
        )
        // The bookmark path is expected to end in NeedConnection for the same signed-out viewer.
        assertEquals(BookmarkDelegationState.NeedConnection, useCase.toggleBookmarkItem(101, isBookmarked = true))
    }
}
