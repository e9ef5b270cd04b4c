package fr.telrobex.androidtv.wall

import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.login.loginRequiredModule
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen.StartGraph
import fr.telrobex.androidtv.onMainLooper
import fr.telrobex.androidtv.presentation.di.modules.core.datasources.sharedPreferenceModule
import fr.telrobex.androidtv.sas.presentation.di.sasPresentationModule
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.tv.di.LoginNavigationModule
import fr.telrobex.login.tv.view.navigation.LoginTvNavigationScreen
import fr.telrobex.login.core.navigation.NavigatorItem as LoginNavigatorItem
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/**
 * The login wall of the TV app's start (StartGraph.WallLogin), through wallLoginPresentationModule:
 * the wall's login screen opens unless the user is signed in, and a sign-in goes on to the start space.
 */
@RunWith(RobolectricTestRunner::class)
class WallLoginStartTest {

    private lateinit var model: WallLoginViewModel

    @Before
    fun setUp() {
        // as TvApplication does: the login screens' navigation, which the NavHost's login graph reads
        LoginNavigationModule.initWithCompose()
        model = browseViewModel(
            NO_SERVER,
            listOf(sharedPreferenceModule, sasPresentationModule, loginRequiredModule, wallLoginPresentationModule),
        )
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun withNobodySignedInTheWallOpensAndASignInGoesOnToTheStartSpace() {
        val wall = onMainLooper {
            LoginNavigationModule.loginNavigation.item.onSubscription { model.handleEvent(null) }.first()
        }
        assertTrue(wall.toString(), (wall as LoginNavigatorItem.Item).screen is LoginTvNavigationScreen.Wall)

        onMainLooper { model.handleEvent(EventDisplayState(currentState = EventState.AUTHENTICATED)) }
        val next = onMainLooper { (getKoin().get<Navigator>().current.first() as NavigatorItem.ItemSafeType).screen }
        assertEquals(StartGraph.Sas(null), next)
    }
}
