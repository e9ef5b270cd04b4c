package fr.telrobex.androidtv.myfrancetv.presentation.ui

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.proxyTestModule
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.LinkRepository
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.login.core.Environment
import fr.telrobex.login.core.LoginConfig
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.Product
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.login.LoginUser
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import androidx.lifecycle.viewModelScope
import fr.telrobex.login.core.data.libs.room.LoginDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * My space through `myTelroBexPresentationModule` on the stand-in server, once the login library
 * has recorded its sign-in state (the event its start writes): signed out, the offline page;
 * signed in as the stand-in's user 1, that user's rows; without the server, the error.
 */
@RunWith(RobolectricTestRunner::class)
class MySpaceViewModelTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val server = StandInServer(port = 0).start()
    private val models = mutableListOf<MySpaceViewModel>()

    /** My videos' rows come whole in the page; no row link is followed here (`linkModule` is not loaded). */
    private val noLinks = module {
        factory<LinkRepository> {
            object : LinkRepository {
                override suspend fun fetch(link: Section.Link, removeEmptyPlaylist: Boolean): Section? = null
            }
        }
    }

    /** The login library's stored user: the stand-in server's user 1, signed in. */
    private val signedIn = module {
        single<LoginRepository> {
            object : LoginRepository {
                override suspend fun getLoginUserAsync() = LoginUser(userId = "1", isConnected = true)
            }
        }
    }

    private fun viewModel(state: EventState, baseUrl: String = server.baseUrl, extra: List<Module> = emptyList()): MySpaceViewModel {
        // the login library's config, which the app's start sets first (`LoginUtils.initialise`); the logout use case reads it
        System.setProperty(Environment.BASE_URL_SETTING, server.baseUrl)
        LoginManager.config = LoginConfig("", false, Environment.PROD, Product.FRANCE_TV_ANDROID_TV, false, null, 1, "127.0.0.1")
        // and WorkManager, which the app's start sets up with its Koin worker factory
        if (runCatching { WorkManager.getInstance(context) }.isFailure) {
            WorkManager.initialize(context, Configuration.Builder().build())
        }
        runBlocking(Dispatchers.IO) { EventRepositoryFactory.create(context).saveNewEvent(EventDisplayState(currentState = state)) }
        return browseViewModel<MySpaceViewModel>(baseUrl, listOf(proxyTestModule, noLinks, myTelroBexPresentationModule) + extra)
            .also { models += it }
    }

    private fun MySpaceViewModel.onlineState(): TvUiState =
        awaitLoaded(::refresh, { (it as? MySpaceUiState.Online)?.uiState.let { ui -> ui == null || ui is TvUiState.Loading } }) {
            state.value
        }.let { (it as MySpaceUiState.Online).uiState }

    @After
    fun stop() {
        // the page's flows end with the screen; the login library's database (one per process) forgets the sign-in
        models.forEach { it.viewModelScope.cancel() }
        runBlocking(Dispatchers.IO) { LoginDatabase.getInstance(context).clearAllTables() }
        System.clearProperty(Environment.BASE_URL_SETTING)
        stopKoin()
        server.stop()
    }

    @Test
    fun `signed out, my space is the offline page with its login and sign-up buttons`() {
        val state = viewModel(EventState.NOT_AUTHENTICATED).run { awaitLoaded(::refresh, { it == null }) { state.value } }

        assertTrue(state is MySpaceUiState.Offline)
    }

    @Test
    fun `signed out, the screen offers to sign in or to create an account`() {
        val model = viewModel(EventState.NOT_AUTHENTICATED)
        model.run { awaitLoaded(::refresh, { it == null }) { state.value } }

        rule.setContent { FtvTheme { MySpaceScreen(scale = 0.dp, model = model) } }
        rule.waitForIdle()

        rule.onNodeWithText("Se connecter").assertExists()
        rule.onNodeWithText("Créer un compte").assertExists()
    }

    @Test
    fun `signed in, my space shows the user's resumed and bookmarked contents`() {
        val rows = (viewModel(EventState.AUTHENTICATED, extra = listOf(signedIn)).onlineState() as TvUiState.Success)
            .items.filterIsInstance<TvUiState.Success.SuccessItem.Carousel>()

        assertEquals(listOf("Reprendre la lecture", "Mes programmes", "Mes vidéos"), rows.map { it.item.title })
    }

    @Test
    fun `signed in without the server, my space shows the error`() {
        val state = viewModel(EventState.AUTHENTICATED, NO_SERVER, listOf(signedIn)).onlineState()

        assertTrue(state is TvUiState.Error)
    }
}
