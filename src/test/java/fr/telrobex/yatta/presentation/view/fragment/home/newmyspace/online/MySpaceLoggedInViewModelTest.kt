/*
 * Tests My Space for a signed-in user through two view models: MySpaceLoggedInViewModel, whose
 * page state lists carousel titles, and MySpaceNewViewModel, whose fetchTab loads the video lists.
 * start builds a Koin graph with the page modules, the feature modules, a consent proxy and the
 * signed-in user. In the unreachable-server tests, the base URL property is overwritten after Koin
 * starts but before any view model is resolved.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.online

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.deepPageModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.interestsModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.interestsSliderModule
import fr.telrobex.yatta.presentation.internal.di.modules.mySpaceNewModule
import fr.telrobex.yatta.presentation.internal.di.modules.mySpaceNewPresentationModule
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.presenter.myspace.MySpaceNewViewModel
import fr.telrobex.yatta.presentation.presenter.myspace.mapper.MySpaceVideoMapper
import fr.telrobex.yatta.presentation.presenter.myspace.model.MySpaceState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** My Space for a signed-in user (job 9) as mySpaceNewModule and mySpaceNewPresentationModule build its view models, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MySpaceLoggedInViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()
    private val screen = ScreenTestModules(application)

    /** Consent given to recommendations; nothing else of the consent wrapper is read. */
    private val consenting = module {
        // A dynamic proxy implements CmpWrapper and answers true to isRecommendationAllowed. A
        // call to any other method fails the check with an IllegalStateException naming that
        // method.
        single {
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CmpWrapper::class.java)) { _, method, _ ->
                check(method.name == "isRecommendationAllowed") { "CmpWrapper.${method.name} is not called" }
                true
            } as CmpWrapper
        }
    }

    @Before
    fun start() {
        System.setProperty("telrobex.yatta.baseUrl", server.baseUrl)
        startKoin {
            androidContext(application)
            modules(
                screen.pageModules + interestsModule + interestsSliderModule + deepPageModule +
                    mySpaceNewModule + mySpaceNewPresentationModule + consenting + screen.signedInUser
            )
        }
    }

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    /**
     * The page once [done] holds: the downloads section may show alone first, since the use case combines
     * the downloads with the server's sections as each arrives.
     */
    private fun loaded(done: (PageUiState) -> Boolean = { it !is PageUiState.Loading }): List<String?> {
        // Resolved on each call, after any change a test makes to the base URL property.
        val model = getKoin().get<MySpaceLoggedInViewModel>()
        // The result is cast to Success, so a page that ends as Loading or Error throws
        // ClassCastException.
        val page = screen.collected(model.state) { done(it.pageUiState) }.pageUiState
        return (page as PageUiState.Success).carouselUIState.map { it.title }
    }

    @Test
    fun `the user's resumed videos, programs and videos show, with the downloads`() {
        // The wait continues until more than one carousel shows, since downloads can appear alone
        // first. A non-Success page counts as size 0.
        assertEquals(
            listOf("Reprendre la lecture", "Mes programmes", "Mes vidéos", "Mes téléchargements"),
            loaded { ((it as? PageUiState.Success)?.carouselUIState?.size ?: 0) > 1 },
        )
    }

    @Test
    fun `an unreachable server leaves only the downloads section`() {
        // Port 1 on the loopback address, where no server is started, so every request fails.
        System.setProperty("telrobex.yatta.baseUrl", "http://127.0.0.1:1/")

        // The default predicate takes the first non-Loading page, which here holds only the
        // downloads section.
        assertEquals(listOf("Mes téléchargements"), loaded())
    }

    /** The tab's other view model (its video lists). */
    private fun videoLists(): MySpaceState.Success {
        val model = getKoin().get<MySpaceNewViewModel>()
        // fetchTab starts the load; settled then polls until the state is Success.
        model.fetchTab()
        return screen.settled { model.state.value as? MySpaceState.Success }
    }

    @Test
    fun `the video lists hold the user's resumed and bookmarked contents`() {
        assertTrue(videoLists().sections.flatMap { it.videos }.isNotEmpty())
    }

    @Test
    fun `an unreachable server gives the video lists' empty defaults`() {
        System.setProperty("telrobex.yatta.baseUrl", "http://127.0.0.1:1/")

        // The failure result must equal the mapper's default empty sections exactly, compared with
        // equals.
        assertEquals(getKoin().get<MySpaceVideoMapper>().buildDefaultEmptySections(), videoLists().sections)
    }
}
