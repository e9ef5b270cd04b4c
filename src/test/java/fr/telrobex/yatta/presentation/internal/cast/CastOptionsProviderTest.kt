/*
 * Starts Koin with flavorPresentationModule alone, calls CastOptionsProvider.getCastOptions
 * directly, and checks the receiver id, the expanded-controls activity and relaunchIfRunning. stop
 * runs even when an assertion fails, so Koin is down before another test starts it again.
 */
package fr.telrobex.yatta.presentation.internal.cast

import androidx.test.core.app.ApplicationProvider
import fr.telrobex.yatta.debug.di.flavorPresentationModule
import fr.telrobex.yatta.presentation.view.environment.ProdEnvironment
import fr.telrobex.yatta.presentation.view.fragment.player.ExpandedControlsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The manifest's Cast options provider (job 28) on the environment that uiModule's flavor module gives. */
@RunWith(RobolectricTestRunner::class)
class CastOptionsProviderTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun `the options name the environment's receiver and open the expanded controls`() {
        // Koin starts inside the test, before getCastOptions runs.
        startKoin { modules(flavorPresentationModule) }

        val options = CastOptionsProvider().getCastOptions(ApplicationProvider.getApplicationContext())

        assertEquals(ProdEnvironment.castApplicationId(), options.receiverApplicationId)
        // If the options carry no media options, the !! throws and fails the test before the
        // comparison.
        assertEquals(ExpandedControlsActivity::class.java.name, options.castMediaOptions!!.expandedControllerActivityClassName)
        assertTrue(options.launchOptions.relaunchIfRunning)
    }
}
