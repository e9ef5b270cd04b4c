package fr.telrobex.androidtv.cmp

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.onMainLooper
import fr.telrobex.androidtv.common.domain.Provider
import fr.telrobex.androidtv.common.domain.ProviderDetectionStrategy
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen.StartGraph
import fr.telrobex.androidtv.presentation.di.modules.core.datasources.sharedPreferenceModule
import fr.telrobex.androidtv.sas.presentation.di.sasPresentationModule
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/**
 * The consent screen at the TV app's start (StartGraph.Cmp), through cmpPresentationModule: once
 * the splash has played, the consent pop-up is asked for and the start goes on to the login wall or
 * to the start space.
 */
@RunWith(RobolectricTestRunner::class)
class CmpStartTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun cmpViewModel(brand: String): CmpViewModel = browseViewModel(
        NO_SERVER,
        listOf(
            sharedPreferenceModule, sasPresentationModule, cmpPresentationModule,
            module { single { BrandIndicator(FreeBox, brand) } },
        ),
    )

    private fun nextScreen(): Any? =
        onMainLooper { (getKoin().get<Navigator>().current.first() as NavigatorItem.ItemSafeType).screen }

    @Test
    fun afterTheSplashTheConsentPopUpIsAskedAndTheLoginWallOpens() {
        val model = cmpViewModel(brand = "test")

        model.redirectToNextPage()

        val action = onMainLooper { model.getAction().first() }
        assertTrue(action.toString(), action is CmpAction.ShowConsentPopup)
        assertEquals(StartGraph.WallLogin, nextScreen())
    }

    @Test
    fun aFreeBoxSeesTheLoginWallOnceAMonthThenGoesToTheStartSpace() {
        val model = cmpViewModel(brand = "free")

        model.checkWallLoginRedirect()
        assertEquals(StartGraph.WallLogin, nextScreen())
        // the redirect time stored, the next start in the same month skips the wall
        val stored = onMainLooper {
            getKoin().get<SharedPreferencesManager>().coGetLong("key:last_time_redirected", 0L)
        }
        assertTrue(stored > 0L)

        model.checkWallLoginRedirect()
        assertEquals(StartGraph.Sas(null), nextScreen())
    }

    /** Detects the Free box from its brand name. */
    private object FreeBox : ProviderDetectionStrategy {
        override fun isLivesEnabled() = true
        override fun getCurrentProvider(brand: String?): Provider? = if (brand == "free") Provider.FREE else null
    }
}
