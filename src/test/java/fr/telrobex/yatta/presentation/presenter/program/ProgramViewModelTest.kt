/*
 * Loads the program page view model for a program code against a local StandInServer and checks
 * its success and error states. The setup includes the program modules and the feature modules
 * started beside them. page() starts all of them through ScreenTestModules, resolves the view
 * model with the code in its SavedStateHandle, calls onStart and waits until the display state
 * leaves Loading. The success test then waits separately for the header items before reading them.
 * After each test, the database is closed and the screen setup ended.
 */
package fr.telrobex.yatta.presentation.presenter.program

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.yatta.data.internal.database.YattaDatabase
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.internal.di.modules.databaseModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.cmpModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.bookMarkModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.deepPageModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.drmWrapperModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.likeDislikeModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.notificationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.programModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.programModuleV2
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.programPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.recommendationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.userModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.videoModule
import fr.telrobex.yatta.presentation.internal.di.modules.liveModule
import fr.telrobex.yatta.presentation.internal.di.modules.programPagePresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.proxyRecommendationDataModule
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/**
 * The phone program page as programModule, programModuleV2 and programPresentationModule
 * build it, with the feature modules the app loads beside them, on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramViewModelTest {

    private val screen = ScreenTestModules(ApplicationProvider.getApplicationContext())

    @After
    fun stop() {
        // Resolved from Koin and closed before screen.close() ends the setup.
        getKoin().get<YattaDatabase>().close()
        screen.close()
    }

    /** Opens the page of [programCode] as the screen does (onStart) and waits for its first result. */
    private fun page(programCode: String): Pair<ProgramViewModel, PageUiState> {
        screen.startPage(
            screen.server.baseUrl, databaseModule, userModule, drmWrapperModule, notificationModule, videoModule,
            likeDislikeModule, bookMarkModule, recommendationModule, proxyRecommendationDataModule, cmpModule, liveModule, deepPageModule, programPagePresentationModule,
            programModule, programModuleV2, programPresentationModule, screen.remoteConfig,
        )
        val model = getKoin().get<ProgramViewModel> { parametersOf(SavedStateHandle(mapOf("programCode" to programCode))) }
        // Called as the screen does, and only after it is the first non-Loading result awaited.
        model.onStart()
        return model to screen.settled { model.displayState.value.pageUiState.takeIf { it !is PageUiState.Loading } }
    }

    @Test
    fun `a program page shows its header, its tabs and the server's seasons`() {
        val (model, state) = page("planete-bleue")

        val carousels = (state as PageUiState.Success).carouselUIState
        // The first carousel is the tab row; the seasons follow, and at least one of them must
        // have items.
        assertTrue(carousels.first() is CarouselUiState.TabRow)
        assertTrue(carousels.drop(1).any { it.items.isNotEmpty() })
        // Awaited until the header has items rather than read once, because the header state is
        // separate from the page state awaited in page().
        val header = screen.settled { model.headerUiState.value.items.takeIf { it.isNotEmpty() } }
        // There must be exactly one Title item, and its text must be the program's name from the
        // server.
        assertEquals("Planète bleue", header.filterIsInstance<MetaDataHeaderUiState.Item.Title>().single().text)
        // Read after the wait above, so the playback button state is checked once the header has
        // filled in.
        assertTrue(model.headerUiState.value.buttonPlaybackUiState != null)
    }

    @Test
    fun `an unknown program gives the error state`() {
        // The server does not serve the code "inconnu", so the page ends in Error.
        assertEquals(PageUiState.Error::class, page("inconnu").second::class)
    }
}
