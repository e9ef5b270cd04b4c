/*
 * Builds ChannelRepositoryImpl and ChannelsRepositoryImpl by hand against StandInServer. Retrofit
 * comes from commonNetworkModule. Each repository reads through its own CacheHandler-wrapped
 * in-memory data sources. The first two tests read the channels-and-events page: its split into
 * channels, the events tab and filters, then diffusion lookups with and without partners. The
 * third test reads the channel playlists. Koin is started when the test instance is built and
 * stopped after each test, together with that test's server.
 */
package fr.telrobex.common.data.repositories.channel

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.transformers.JsonActionTransformer
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonItemTypeMapper
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.stubserver.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The channel repositories the apps bind, against the stand-in server's channels-and-events
 * response (a channel collection and a filter collection of events).
 */
@RunWith(RobolectricTestRunner::class)
class ChannelRepositoriesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 picks a free port; a new server runs for each test instance.
     */
    private val server = StandInServer(port = 0).start()
    private val dispatchers = DefaultDispatcherProvider()
    /**
     * One section transformer, passed to the repositories and to the page transformer.
     */
    private val sectionTransformer =
        JsonSectionTransformer(JsonPlaylistTypeTransformer(), JsonImageTransformer(), JsonPlaylistEditorializedChecker(), JsonItemTypeMapper())

    // the in-memory data sources take their dispatchers from the global Koin
    private val koin = startKoin {
        androidContext(context)
        modules(commonNetworkModule, module {
            // SupervisorJob keeps a failing child coroutine from cancelling the other work in this
            // scope.
            single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
            single<DispatcherProvider> { dispatchers }
        })
    }.koin

    @After
    fun stop() {
        // The server is stopped first, then the global Koin, so the next test instance can start
        // Koin again.
        server.stop()
        stopKoin()
    }

    private fun api(): ChannelApiService {
        // HTTP caching is off, so each call reaches the server and only the repository's
        // CacheHandler can serve a repeated lookup.
        return koin.get<RetrofitFactory>().create(baseUrl = server.baseUrl, cacheEnabled = false).create(ChannelApiService::class.java)
    }

    /**
     * Wraps the given in-memory source in a CacheHandler with new time helpers; each call site
     * passes a fresh source, so repositories never share cached data.
     */
    private fun <T> cache(source: InMemoryLocalDataSource<T>) =
        CacheHandler(dispatchers, TimeProvider(), CacheExpirationHelper(TimeProvider()), source)

    @Test
    fun `channels and events split into channels and the filter tab`() = runBlocking {
        val repository = ChannelRepositoryImpl(
            api(), cache(ChannelPageLocalDataSource()), cache(ListOfDiffusionLocalDataSource()), sectionTransformer,
            JsonPageTransformer(sectionTransformer, JsonImageTransformer(), JsonItemTypeMapper(), JsonActionTransformer()),
            "apps", dispatchers
        )

        val epg = repository.getChannelsAndEvents()!!

        // The response is expected to give three channels, the events tab title and two filters.
        assertEquals(3, epg.epgChannels.size)
        assertEquals("Événements", epg.epgChannelAndEventTitleTab)
        assertEquals(2, epg.eventsFilter.size)
        // no partner collection in the response
        assertNull(epg.epgPartnersSectionTitle)
        // With no partner collection, no partner section title or events are expected.
        assertEquals(0, epg.epgEvents.size)
    }

    @Test
    fun `diffusions asked with partners after a lookup without them include the partners`() = runBlocking {
        val repository = ChannelRepositoryImpl(
            api(), cache(ChannelPageLocalDataSource()), cache(ListOfDiffusionLocalDataSource()), sectionTransformer,
            JsonPageTransformer(sectionTransformer, JsonImageTransformer(), JsonItemTypeMapper(), JsonActionTransformer()),
            "apps", dispatchers
        )

        // The lookup without partners runs first and is expected to return 3 diffusions. The
        // lookup that follows must then not be answered with that partner-free result.
        assertEquals(3, repository.getDiffusions(withPartners = false)!!.size)
        assertTrue(repository.getDiffusions(withPartners = true)!!.any { it.isPartner })
    }

    @Test
    fun `channel playlists keep the channel collection and drop the filter one`() = runBlocking {
        // This repository gets its own channel source and a different string argument from
        // ChannelRepositoryImpl.
        val repository = ChannelsRepositoryImpl(api(), cache(ChannelsLocalDataSource()), sectionTransformer, "tv", dispatchers)

        val playlists = repository.getChannels()!!

        // Only the channel collection is kept as a playlist, and its single entry holds the three
        // channels.
        assertEquals(listOf(PlaylistType.CHANNELS), playlists.map { it.type })
        assertEquals(3, playlists.single().items.size)
    }
}
