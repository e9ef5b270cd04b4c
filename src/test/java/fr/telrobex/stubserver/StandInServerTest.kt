package fr.telrobex.stubserver

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.models.JsonPlaylistType
import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.data.repositories.home.HomeApiService
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.login.core.Environment
import fr.telrobex.login.core.LoginConfig
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.Product
import fr.telrobex.login.core.data.libs.retrofit.getRetrofitWithCacheNotEnabled
import fr.telrobex.login.core.data.model.api.UserLoginDTO
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable
import fr.telrobex.login.core.data.register.web.ConnectRepositoryImpl
import fr.telrobex.login.core.data.register.web.UserLoginApiService
import fr.telrobex.login.core.data.security.JWTUtils
import fr.telrobex.login.core.data.transformer.JsonTokenTransformer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The stand-in server answered through the apps' own Retrofit services, built as the apps build
 * them: the content proxy through common's network module, sign-in through the login library.
 */
@RunWith(RobolectricTestRunner::class)
class StandInServerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The server starts as the instance is built, so before any test body runs; clients take its
     * address from baseUrl, never from a port written here.
     */
    private val server = StandInServer(port = 0).start()

    @After
    fun stopServer() {
        server.stop()
        // This clears the property set in connectRepository, so that a later test on the same JVM
        // does not pick up the address of a stopped server.
        System.clearProperty(Environment.BASE_URL_SETTING)
    }

    private fun homeApi(): HomeApiService {
        // common's EitherCallAdapterFactory takes a CoroutineScope that no app module binds yet
        val scope = module { single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) } }
        // koinApplication builds an isolated Koin instance instead of starting the global one, so
        // there is nothing to stop afterwards and each call gets new singletons.
        val koin = koinApplication { androidContext(context); modules(commonNetworkModule, scope) }.koin
        return koin.get<RetrofitFactory>().create(baseUrl = server.baseUrl, cacheEnabled = false)
            .create(HomeApiService::class.java)
    }

    private fun connectRepository(): ConnectRepositoryImpl {
        // The property is set before the Retrofit below is built; it is how this server's address
        // reaches the login library here.
        System.setProperty(Environment.BASE_URL_SETTING, server.baseUrl)
        // LoginManager is a shared object: the repository is handed it as well as its config, and
        // FRANCE_TV is also the product whose appProduct signIn sends.
        LoginManager.config = LoginConfig(
            advertisingId = "", activePreFillForm = false, environment = Environment.PROD, product = Product.FRANCE_TV,
            isTablet = false, publicId = null, pianoSiteId = 0, pianoDomain = "",
        )
        return ConnectRepositoryImpl(
            getRetrofitWithCacheNotEnabled(context).create(UserLoginApiService::class.java), JsonTokenTransformer(), LoginManager,
        )
    }

    private fun signIn(password: String) = runBlocking {
        connectRepository().connectUser(Product.FRANCE_TV.appProduct, UserLoginDTO("alice@example.org", password, device = "phone"))
    }

    @Test
    fun `phone home page decodes into the app's page model`() = runBlocking {
        // If the service answers with a failure, the cast to Success throws, which fails the test.
        val page = (homeApi().getNewHome(platform = "apps") as Either.Success<JsonPage.JsonStaticPage>).value

        assertEquals("Accueil", page.label)
        val headline = page.collections.first() as JsonSection.JsonPlaylist
        assertEquals(JsonPlaylistType.MEA, headline.type)
        assertEquals("les-enquetes-du-port", (headline.items.first() as JsonItem.JsonProgram).path)
        assertTrue(page.collections.any { it is JsonSection.JsonLink })
    }

    @Test
    fun `tv home page is the one for the tv platform`() = runBlocking {
        val page = (homeApi().getNewHome(platform = "androidtv") as Either.Success<JsonPage.JsonStaticPage>).value

        assertEquals("Accueil TV", page.label)
        // single throws unless exactly one playlist has the CHANNELS type, so a duplicated or
        // missing channel row fails here.
        val channels = page.collections.filterIsInstance<JsonSection.JsonPlaylist>().single { it.type == JsonPlaylistType.CHANNELS }
        assertEquals(listOf("canal-1", "canal-2", "canal-3"), channels.items.map { (it as JsonItem.JsonChannel).channelPath })
    }

    @Test
    fun `stored user signs in and the app reads its id from the token`() {
        // The cast fails the test if sign-in gives any other outcome, such as a wrong-password
        // error.
        val token = (signIn("Motdepasse1!") as ConnectDisplayable.SuccessServer).access_token

        assertEquals("Bearer", token.typeToken)
        // The app's own JWTUtils decodes the access token, and the stored user with alice's
        // address carries userId 1 in it.
        assertEquals("1", JSONObject(JWTUtils().decoded(token.accessToken)).getString("userId"))
    }

    @Test
    fun `wrong passwords are counted and the third one warns`() {
        // All three calls reach this test's one server, which counts the failures: the first two
        // give the plain error, the third the third-try warning.
        assertTrue(signIn("faux") is ConnectDisplayable.ErrorServerMailPassword)
        assertTrue(signIn("faux") is ConnectDisplayable.ErrorServerMailPassword)
        assertTrue(signIn("faux") is ConnectDisplayable.ErrorServerMailPasswordAttemptsThirdTry)
    }
}
