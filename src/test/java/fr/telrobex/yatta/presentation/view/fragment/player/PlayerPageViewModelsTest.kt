/*
 * Tests the video and live player page view models, each resolved from a Koin graph started inside
 * the test. That graph holds trackingModule, the screen modules and the feature modules the app
 * loads with them. videoPage and livePage set the base URL, start Koin, and pass route arguments
 * through a SavedStateHandle. They then wait through screen.loaded until the display state leaves
 * Loading. Each model is kept in models, so teardown can cancel its viewModelScope and wait for
 * its job to complete before screen.close. The error test runs that teardown midway so it can
 * start a second graph.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.ScreenTestModules.Companion.UNREACHABLE
import fr.telrobex.yatta.presentation.internal.di.modules.databaseModule
import fr.telrobex.yatta.presentation.internal.di.modules.eventPageModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.cmpModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.bookMarkModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.drmWrapperModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.interestsModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.likeDislikeModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.notificationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.playerModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.playlistModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.programModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.recommendationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.trackingModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.userModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.videoModule
import fr.telrobex.yatta.presentation.internal.di.modules.liveMapperModule
import fr.telrobex.yatta.presentation.internal.di.modules.mySpaceNewModule
import fr.telrobex.yatta.presentation.internal.di.modules.npsModule
import fr.telrobex.yatta.presentation.internal.di.modules.nspPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.playerVideoModule
import fr.telrobex.yatta.presentation.internal.di.modules.playerVideoPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.proxyRecommendationDataModule
import fr.telrobex.yatta.presentation.internal.di.modules.quizModule
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageDisplayState
import fr.telrobex.yatta.presentation.presenter.video.di.contentMapperModule
import fr.telrobex.yatta.presentation.view.fragment.live.LivePlayerPageViewModel
import fr.telrobex.yatta.presentation.view.fragment.live.livePlayerPagePresentationModule
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/**
 * The video player page (job 24) and the live player page (job 25) as playerVideoModule,
 * playerVideoPresentationModule and livePlayerPagePresentationModule build their view models, with
 * the feature modules the app loads beside them, on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerPageViewModelsTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val screen = ScreenTestModules(application)

    /** The view models of the test: their work ends with the page, before Koin stops. */
    private val models = mutableListOf<ViewModel>()

    @After
    fun stop() {
        endPages()
        screen.close()
    }

    private fun endPages() {
        // Cancelling each scope stops the models' pending work, which would otherwise run on after
        // Koin stops.
        models.forEach { it.viewModelScope.cancel() }
        // takeIf turns false into null, so settled keeps waiting until every scope's job has
        // completed.
        screen.settled { models.all { it.viewModelScope.coroutineContext.job.isCompleted }.takeIf { it } }
        // Cleared, so the second page in the error test starts from an empty list and stop does
        // not handle these models twice.
        models.clear()
    }

    private fun start(baseUrl: String) {
        // Must be set before startKoin, because each start builds a new graph for the given
        // address.
        System.setProperty("telrobex.yatta.baseUrl", baseUrl)
        startKoin {
            androidContext(application)
            modules(
                // trackingModule's Piano repository, with the analytics of the screen modules (its own
                // dispatcher needs Firebase's default app)
                listOf(trackingModule) + screen.pageModules + screen.remoteConfig + listOf(
                    cmpModule, databaseModule, userModule, drmWrapperModule, notificationModule, videoModule, likeDislikeModule,
                    bookMarkModule, interestsModule, npsModule, nspPresentationModule, quizModule, proxyRecommendationDataModule,
                    recommendationModule, playlistModule, liveMapperModule, mySpaceNewModule,
                    eventPageModule, contentMapperModule, programModule, playerModule,
                    playerVideoModule, playerVideoPresentationModule, livePlayerPagePresentationModule,
                )
            )
        }
    }

    private fun videoPage(baseUrl: String, videoId: Int): PlayerPageDisplayState {
        start(baseUrl)
        // The videoId route argument is put in the handle as an Int.
        val model = getKoin().get<NewPlayerViewModel> { parametersOf(SavedStateHandle(mapOf("videoId" to videoId))) }
        // Registered so that endPages cancels this model's scope.
        models += model
        // Returns the first display state that is not Loading, whether Success or Error.
        return screen.loaded(model.pageUiState) { state -> state.displayState.takeIf { it !is PlayerPageDisplayState.Loading } }
    }

    private fun livePage(baseUrl: String, channelPath: String): PlayerPageDisplayState {
        start(baseUrl)
        val model = getKoin().get<LivePlayerPageViewModel> { parametersOf(SavedStateHandle(mapOf("channelPath" to channelPath))) }
        models += model
        // The live model exposes its page state through getPageUiState() rather than a property.
        return screen.loaded(model.getPageUiState()) { state -> state.displayState.takeIf { it !is PlayerPageDisplayState.Loading } }
    }

    @Test
    fun `the video player page plays the route's video`() {
        // The cast fails with ClassCastException for any state other than SuccessVideo.Success.
        val state = videoPage(screen.server.baseUrl, 1001) as PlayerPageDisplayState.SuccessVideo.Success

        assertEquals(1001, state.video.id)
    }

    @Test
    fun `the live player page plays the channel's live`() {
        val state = livePage(screen.server.baseUrl, "canal-1") as PlayerPageDisplayState.SuccessVideo.Success

        // The local server's channel canal-1 carries the live with id 2001.
        assertEquals(2001, state.video.id)
    }

    @Test
    fun `the live player page keeps its top bar for a live that plays`() {
        livePage(screen.server.baseUrl, "canal-1") as PlayerPageDisplayState.SuccessVideo.Success

        // The provider comes from the same graph as the page. A null state also fails, because the
        // value is compared with true.
        assertEquals(true, getKoin().get<TopBarProvider>().topBarState.value?.isVisible)
    }

    @Test
    fun `an unreachable server gives both pages the error state`() {
        assertEquals(PlayerPageDisplayState.Error, videoPage(UNREACHABLE, 1001))
        // The first page's work must end before its graph stops.
        endPages()
        // Koin refuses a second startKoin while one is running, so the first graph is stopped
        // before livePage starts another.
        stopKoin()
        assertEquals(PlayerPageDisplayState.Error, livePage(UNREACHABLE, "canal-1"))
    }
}
