/*
 * Fetches the home page from a local StandInServer with the common network stack and turns its
 * JSON into a Page with the common transformers. It then passes the first program of the first
 * playlist through the TV's ItemTransformer. home() performs the fetch and transform in a
 * standalone Koin application. The test compares the resulting DisplayableProgram, and its
 * tracking data, with the source program and its playlist.
 */
package fr.telrobex.androidtv.common.presentation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayableProgram
import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.repositories.home.HomeApiService
import fr.telrobex.common.data.transformers.JsonActionTransformer
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonItemTypeMapper
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.stubserver.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * An item of the home page the stand-in server serves, through the common page transformers and
 * then the TV's ItemTransformer, into the displayable the TV screens read.
 */
@RunWith(RobolectricTestRunner::class)
class ItemTransformerTest {

    /**
     * The Robolectric application context, used both for androidContext in Koin and for the
     * resources given to ItemTransformer.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One server per test instance. stopServer stops it, and no global Koin needs stopping here.
     */
    private val server = StandInServer(port = 0).start()

    /**
     * JsonImageTransformer and JsonItemTypeMapper each appear twice: once inside the section
     * transformer and once for the page itself.
     */
    private val pageTransformer = JsonPageTransformer(
        JsonSectionTransformer(JsonPlaylistTypeTransformer(), JsonImageTransformer(), JsonPlaylistEditorializedChecker(), JsonItemTypeMapper()),
        JsonImageTransformer(),
        JsonItemTypeMapper(),
        JsonActionTransformer(),
    )

    @After
    fun stopServer() = server.stop()

    /**
     * runBlocking gives the API call a coroutine inside a plain test method.
     */
    private fun home(): Page.StaticPage = runBlocking {
        // Supplies the CoroutineScope binding next to commonNetworkModule. SupervisorJob means the
        // failure of one child does not cancel the scope.
        val scope = module { single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) } }
        // koinApplication builds a local container that is not registered as the global context.
        // That is why this file never calls stopKoin.
        val koin = koinApplication { androidContext(context); modules(commonNetworkModule, scope) }.koin
        // A Retrofit instance for the server's address with caching disabled, so every call
        // reaches the server.
        val api = koin.get<RetrofitFactory>().create(baseUrl = server.baseUrl, cacheEnabled = false).create(HomeApiService::class.java)
        // Any failure result makes the cast to Either.Success throw, and that fails the test.
        val json = (api.getNewHome(platform = "apps") as Either.Success<JsonPage.JsonStaticPage>).value
        pageTransformer.getPage(json) as Page.StaticPage
    }

    @Test
    fun `a program of the home headline becomes a displayable program tracked under its playlist`() {
        // The first collection must be a Playlist and its first item a Program; either cast throws
        // otherwise.
        val headline = home().collections.first() as Section.Playlist
        val program = headline.items.first() as Item.Program

        // The playlist's type, label and origin type go in with the program. These are what the
        // tracking fields assert against below.
        val displayable = ItemTransformer(context.resources, TimeProvider())
            .toDisplayable(program, headline.type, headline.label, headline.originType) as DisplayableProgram

        assertEquals(program.id, displayable.id)
        assertEquals(program.label, displayable.title)
        assertEquals("les-enquetes-du-port", displayable.path)
        assertEquals(program.label, displayable.tracking.title)
        assertEquals(headline.type, displayable.tracking.zone)
        assertEquals("À la une", displayable.tracking.zoneLabel)
        assertEquals("mise_en_avant", displayable.tracking.originType)
    }
}
