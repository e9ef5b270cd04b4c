/*
 * Exercises ExplainAccountModule through the static provide methods of its
 * ExplainAccountModule_Provide… factory classes, without a built component. ScreenTestModules
 * starts Koin with an unreachable base URL and collects the tracking records that are sent. The
 * view model factory is built from the module's dispatcher plus one Koin-resolved dependency, then
 * asked twice for a view model to show it returns one instance. A second case builds the module on
 * the application context and expects provideViewModel to throw IllegalStateException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.presentation.ScreenTestModules
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The "why create an account" wall's Dagger wiring (job 39): ExplainAccountModule and its generated factories. */
@RunWith(RobolectricTestRunner::class)
class ExplainAccountModuleTest {

    private val screen = ScreenTestModules(ApplicationProvider.getApplicationContext())

    @After
    fun stop() = screen.close()

    @Test
    fun `the module gives an activity its one wall view model, which tracks the wall page`() {
        screen.startPage(ScreenTestModules.UNREACHABLE)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val module = ExplainAccountModule(activity)
        val factory = ExplainAccountFactory(
            ExplainAccountModule_ProvideDispatcherFactory.provideDispatcher(module),
            getKoin().get()
        )

        val viewModel = ExplainAccountModule_ProvideViewModelFactory.provideViewModel(module, factory)
        // Asking again with the same module and factory must give the identical object, not merely
        // an equal one.
        assertSame(viewModel, ExplainAccountModule_ProvideViewModelFactory.provideViewModel(module, factory))

        viewModel.sendPageTemplate()
        // settled is given a lookup that stays null until a WithoutMarker.Default template appears
        // in screen.sent, and its result is the template whose page property is checked.
        val page = screen.settled { screen.sent.filterIsInstance<WithoutMarker.Default>().firstOrNull() }
        assertEquals("mur_login", page.pageContextualProperties["page"])
    }

    @Test
    fun `a module made for neither a fragment nor an activity gives no view model`() {
        screen.startPage(ScreenTestModules.UNREACHABLE)
        val module = ExplainAccountModule(ApplicationProvider.getApplicationContext())
        val factory = ExplainAccountFactory(module.provideDispatcher(), getKoin().get())

        assertThrows(IllegalStateException::class.java) {
            ExplainAccountModule_ProvideViewModelFactory.provideViewModel(module, factory)
        }
    }
}
