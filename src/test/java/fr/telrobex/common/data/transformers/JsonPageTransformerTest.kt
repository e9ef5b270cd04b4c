/*
 * Fetches the home page JSON from a local StandInServer through the app's real Retrofit and Koin
 * network setup, then checks what JsonPageTransformer makes of it. phoneHome builds an isolated
 * Koin application from commonNetworkModule plus a one-line module that supplies a CoroutineScope.
 * It takes the RetrofitFactory from that application, aims a HomeApiService at the server and
 * unwraps the Either result. The test transforms the same JSON twice, once plain and once with
 * filterSectionLink, so the two results can be compared. The server starts when the test instance
 * is built and is stopped after each test.
 */
package fr.telrobex.common.data.transformers

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.repositories.home.HomeApiService
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.LinkType
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.stubserver.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The phone home page, as the stand-in server serves it, through the page and section
 * transformers the apps' mapper modules build.
 */
@RunWith(RobolectricTestRunner::class)
class JsonPageTransformerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 lets the system choose a free port, read back through baseUrl. JUnit builds a new
     * instance for each test method, so each test gets its own running server, which
     * stopStandIn... stopServer shuts down.
     */
    private val server = StandInServer(port = 0).start()

    /**
     * Built by hand from its collaborators. JsonImageTransformer and JsonItemTypeMapper are passed
     * twice: once inside JsonSectionTransformer and once to the page transformer itself.
     */
    private val transformer = JsonPageTransformer(
        JsonSectionTransformer(JsonPlaylistTypeTransformer(), JsonImageTransformer(), JsonPlaylistEditorializedChecker(), JsonItemTypeMapper()),
        JsonImageTransformer(),
        JsonItemTypeMapper(),
        JsonActionTransformer(),
    )

    @After
    fun stopServer() = server.stop()

    private fun phoneHome(): JsonPage.JsonStaticPage = runBlocking {
        // SupervisorJob keeps one failed child coroutine from cancelling the whole scope, and
        // Dispatchers.IO runs its work off the test thread.
        val scope = module { single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) } }
        // koinApplication builds a Koin instance without starting it globally, so nothing
        // registered here is left behind for later tests.
        val koin = koinApplication { androidContext(context); modules(commonNetworkModule, scope) }.koin
        // Cache is turned off so the page is read from the server on every call, not from a stored
        // response. If the call does not succeed, the cast to Either.Success throws and fails the
        // test.
        val api = koin.get<RetrofitFactory>().create(baseUrl = server.baseUrl, cacheEnabled = false).create(HomeApiService::class.java)
        (api.getNewHome(platform = "apps") as Either.Success<JsonPage.JsonStaticPage>).value
    }

    @Test
    fun `phone home page becomes a static page of playlists and links`() {
        val json = phoneHome()

        // The cast fails the test if the transformer yields any other kind of page.
        val page = transformer.getPage(json) as Page.StaticPage

        assertEquals("Accueil", page.label)
        assertEquals("Tout voir", page.callToAction)
        // The first collection must be a playlist section; any other section type fails the cast.
        val headline = page.collections.first() as Section.Playlist
        assertEquals("À la une", headline.label)
        // the JSON type's serial name, read off the enum constant
        assertEquals("mise_en_avant", headline.originType)
        // The headline's first item must be a program, and its path is taken from the served JSON.
        assertEquals("les-enquetes-du-port", (headline.items.first() as Item.Program).path)
        // Without filtering, the page keeps a link section of type RECOMMENDATIONS; the filtered
        // call below is compared against this.
        assertTrue(page.collections.any { it is Section.Link && it.type == LinkType.RECOMMENDATIONS })

        // the filtered home (resolved links) drops the recommendations link
        val filtered = transformer.getPage(json, filterSectionLink = true) as Page.StaticPage
        // The same JSON object is transformed again, so the only difference from the first result
        // comes from the filterSectionLink flag.
        assertFalse(filtered.collections.any { it is Section.Link && it.type == LinkType.RECOMMENDATIONS })
    }
}
