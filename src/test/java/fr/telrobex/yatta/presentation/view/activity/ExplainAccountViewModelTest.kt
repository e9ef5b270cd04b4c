/*
 * Checks the page tracking of the view model from explainAccountPresentationModule. The page is
 * started with the UNREACHABLE base URL, since only the event sent by sendPageTemplate is checked,
 * in the events that screen.sent collects.
 */
package fr.telrobex.yatta.presentation.view.activity

import androidx.test.core.app.ApplicationProvider
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.internal.di.modules.explainAccountPresentationModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The "why create an account" wall (job 39) as explainAccountPresentationModule builds its view model. */
@RunWith(RobolectricTestRunner::class)
class ExplainAccountViewModelTest {

    private val screen = ScreenTestModules(ApplicationProvider.getApplicationContext())

    @After
    fun stop() = screen.close()

    @Test
    fun `the login wall is tracked as its Piano page`() {
        // No server data is read by this test, so the UNREACHABLE base URL is enough.
        screen.startPage(ScreenTestModules.UNREACHABLE, explainAccountPresentationModule)
        getKoin().get<ExplainAccountViewModel>().sendPageTemplate()

        // settled waits until the first WithoutMarker.Default event shows up among the sent
        // events.
        val page = screen.settled { screen.sent.filterIsInstance<WithoutMarker.Default>().firstOrNull() }
        assertEquals("mur_login", page.pageContextualProperties["page"])
    }
}
