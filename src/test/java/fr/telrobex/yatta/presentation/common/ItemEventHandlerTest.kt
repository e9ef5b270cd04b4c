/*
 * Starts Koin on ScreenTestModules.pageModules before each test and stops it after, so each test
 * resolves a fresh ItemEventHandler and NavigatorTypeSafe from the page graph.
 * clickAndAwaitNavigation subscribes to the navigator's current flow, hands the event to the
 * handler, then waits for the first item the navigator emits. The tracked events are read
 * afterwards from screen.sent, the list that ScreenTestModules' analytics repository appends every
 * event to.
 */
package fr.telrobex.yatta.presentation.common

import androidx.test.core.app.ApplicationProvider
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.presentation.view.common.ViewType
import fr.telrobex.yatta.domain.partner.DisplayablePartnerSection
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/**
 * The item handler as uiEventsModule builds it for a page (on the pages' test modules): a click is tracked, then opens the
 * content through the app's navigator.
 */
@RunWith(RobolectricTestRunner::class)
class ItemEventHandlerTest {

    /**
     * A new instance per test gives a new sent list, so single() below sees only this test's
     * click.
     */
    private val screen = ScreenTestModules(ApplicationProvider.getApplicationContext())

    @Before
    fun setUp() {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(screen.pageModules)
        }
    }

    @After
    fun tearDown() = stopKoin()

    /** Sends [event] to a page's handler and returns where the navigator goes. */
    private fun clickAndAwaitNavigation(event: ItemEvents): NavigatorItem = runBlocking {
        val navigator = getKoin().get<NavigatorTypeSafe>()
        // UNDISPATCHED runs the coroutine on this thread up to its first suspension, so first() is
        // already collecting before handleEvent runs. An item emitted during handleEvent therefore
        // cannot come before the subscription.
        val next = async(start = CoroutineStart.UNDISPATCHED) { navigator.current.first() }
        // parametersOf passes "Accueil" to the handler's Koin definition, the same way a page
        // does.
        getKoin().get<ItemEventHandler> { parametersOf("Accueil") }.handleEvent(event)
        // If the handler never navigates, withTimeout ends the wait after 5 000 ms with a
        // TimeoutCancellationException, which fails the test.
        withTimeout(5_000) { next.await() }
    }

    @Test
    fun `a program click is tracked as a slider click, then opens the program page`() {
        val section = Section().apply { title = "A la une"; originType = "playlist_program" }
        val program = Program().apply { code = "prog-1"; seasonNumber = 2; label = "Programme 1" }

        // The clicked item sits at index 2 of the section.
        val item = clickAndAwaitNavigation(ItemEvents.Clicked(program, section, 2))

        assertEquals(AppNavigationScreen.ProgramScreen("prog-1", 2), (item as NavigatorItem.ItemSafeType).screen)
        val click = screen.sent.filterIsInstance<EventPage>().single() as Click.Slider
        assertEquals("A la une", click.feature)
        // The tracked position is one more than the index: index 2 is reported as position 3.
        assertEquals(3, click.position)
    }

    @Test
    fun `a partner tile in a playlist section is tracked as a partner section click only`() {
        // An anonymous subclass overrides type so the section is a PLAYLIST_SECTION whatever its
        // other fields are.
        val section = object : Section() {
            override var type = SectionType.PLAYLIST_SECTION
        }.apply { title = "Partenaires" }
        val partner = DisplayablePartnerSection(7, ViewType.CONTENT_IN_PLAYLIST, "Partenaire", null, "partner/section")

        val item = clickAndAwaitNavigation(ItemEvents.Clicked(partner, section, 0))

        assertEquals(AppNavigationScreen.PartnerSectionScreen("partner/section"), (item as NavigatorItem.ItemSafeType).screen)
        // single() also asserts that this partner click is the only EventPage sent, with no slider
        // click beside it.
        assertEquals(Click.PartnerSectionSliderClick("Partenaires", "Partenaire"), screen.sent.filterIsInstance<EventPage>().single())
    }
}
