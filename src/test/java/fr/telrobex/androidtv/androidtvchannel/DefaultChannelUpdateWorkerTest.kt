/*
 * Runs DefaultChannelUpdateWorker against the TV provider that TvProviderStandIn installs and the
 * local store that databaseModule provides. The home page and the channel rows come from objects
 * inside the test. Each test first sets `home`, then builds a new worker. That worker's
 * DefaultChannelWrapperImpl reads the page through homeRepository, writes channel rows through
 * channelProvider and writes programmes through ProgramProviderImpl. The test then reads the
 * provider's tables and the store. setUp has to run before worker() is called, because worker()
 * gets the store from the Koin context that setUp starts. tearDown stops that context so the next
 * test's startKoin can start a new one.
 */
package fr.telrobex.androidtv.androidtvchannel

import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.media.tv.TvContract
import androidx.test.core.app.ApplicationProvider
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.work.ListenableWorker
import fr.telrobex.androidtv.TvProviderStandIn
import fr.telrobex.androidtv.androidtvchannel.core.ChannelProvider
import fr.telrobex.androidtv.androidtvchannel.core.LocalChannelDataStore
import fr.telrobex.androidtv.androidtvchannel.core.channelwrapper.DefaultChannelWrapperImpl
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvChannelEntity
import fr.telrobex.androidtv.androidtvchannel.data.provider.ChannelCreationState
import fr.telrobex.androidtv.androidtvchannel.data.provider.ProgramProviderImpl
import fr.telrobex.androidtv.androidtvchannel.data.transformer.AndroidTvItemTransformer
import fr.telrobex.androidtv.presentation.di.modules.core.databaseModule
import fr.telrobex.common.domain.Images
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.ProgramType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.HomeRepository
import fr.telrobex.common.provider.DefaultDispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/**
 * The app's default home-screen channel, refreshed by [DefaultChannelUpdateWorker] from the home page's MEA playlist:
 * preview programs in the TV provider, items and channel in the local database (databaseModule).
 */
@RunWith(RobolectricTestRunner::class)
class DefaultChannelUpdateWorkerTest {

    /**
     * Robolectric's application, shared by the provider calls in channelProvider, by the Koin
     * context and by every worker.
     */
    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set in setUp; programs() and the channel-table checks read its tables after each run.
     */
    private lateinit var provider: TvProviderStandIn
    /**
     * Read again on every getHomePage call, so setting it between runs changes what the next
     * worker gets; null is the case that makes the run fail.
     */
    private var home: Page.StaticPage? = null

    /** Home page stand-in: the page the test sets. */
    private val homeRepository = object : HomeRepository {
        // Both arguments are ignored, so whatever filter or cache key the wrapper passes, it gets
        // the page the test last set.
        override suspend fun getHomePage(filterSectionLink: Boolean, cacheKey: Any) = home
        override fun isFromCache() = false
        override suspend fun clearCache() {}
        // Stays empty and update drops its page, so nothing a run writes back through the
        // repository can reach a later run.
        override val pages = MutableStateFlow(emptyMap<Any, Page.StaticPage>())
        override suspend fun update(key: Any, page: Page.StaticPage) {}
    }

    /** Channel rows in the TV provider, as ChannelProviderImpl writes them (that class waits for NewMainActivity). */
    private val channelProvider = object : ChannelProvider {
        // Inserts only the preview type and display name; id and appLinkIntentUri are not used. A
        // null insert result gives Failure. Otherwise the entity takes the row id that parseId
        // reads from the returned uri, plus that uri's string and the tag.
        override fun createChannel(id: String, displayName: String, appLinkIntentUri: String, channelTag: String): ChannelCreationState {
            val values = ContentValues().apply {
                put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
                put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName)
            }
            val uri = application.contentResolver.insert(TvContract.Channels.CONTENT_URI, values) ?: return ChannelCreationState.Failure
            return ChannelCreationState.Success(AndroidTvChannelEntity(ContentUris.parseId(uri), displayName, uri.toString(), channelTag))
        }

        // Leaves the channel row as it is and deletes every preview programme of that channel, so
        // the run refills it from scratch. Unlike createChannel, the entity's third field is the
        // id as a string rather than a uri.
        override fun updateChannel(id: String, displayName: String, appLinkIntentUri: String, channelTag: String, existingChannel: PreviewChannel): ChannelCreationState {
            application.contentResolver.delete(TvContract.buildPreviewProgramsUriForChannel(existingChannel.id), null, null)
            return ChannelCreationState.Success(AndroidTvChannelEntity(existingChannel.id, displayName, existingChannel.id.toString(), channelTag))
        }

        // Queried again on each call, so it also sees rows the test inserts directly, such as the
        // "Ancienne" channel.
        override fun getAllPreviewChannels(): List<PreviewChannel> = PreviewChannelHelper(application).allChannels

        // With null, every preview channel and its programmes go. With an entity, every channel
        // whose id differs from it goes, which is how the second run removes the foreign channel.
        override fun cleanPreviewChannels(channelEntity: AndroidTvChannelEntity?) {
            getAllPreviewChannels().filter { channelEntity == null || it.id != channelEntity.id }.forEach {
                PreviewChannelHelper(application).deletePreviewChannel(it.id)
                application.contentResolver.delete(TvContract.buildPreviewProgramsUriForChannel(it.id), null, null)
            }
        }
    }

    /**
     * The provider is installed before Koin starts, and both happen before any worker is built.
     */
    @Before
    fun setUp() {
        provider = TvProviderStandIn.install()
        startKoin { androidContext(application); modules(databaseModule) }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * A new worker for each doWork call. Every worker shares homeRepository and channelProvider,
     * and getKoin().get() resolves the store from the context that setUp started.
     */
    private fun worker() = DefaultChannelUpdateWorker(
        application, TvProviderStandIn.workerParameters(),
        DefaultChannelWrapperImpl(
            homeRepository, AndroidTvItemTransformer(), getKoin().get(), channelProvider,
            ProgramProviderImpl(application), DefaultDispatcherProvider()
        )
    )

    /**
     * The PROGRAMS playlist, holding programme 99, comes before the MEA playlist, so the exact key
     * sets asserted later also show that 99, and with it this playlist, is never published.
     */
    private fun homeWith(vararg items: Item) = Page.StaticPage(
        label = "Accueil", path = "home",
        collections = listOf(
            Section.Playlist(label = "Top", type = PlaylistType.PROGRAMS, items = listOf(program(99))),
            Section.Playlist(label = "À la une", type = PlaylistType.MEA, items = items.toList())
        )
    )

    /**
     * The tests compare programs().keys and the stored item ids with the ids passed here, e.g.
     * program(4) must end up as key 4L.
     */
    private fun program(id: Int) = Item.Program(
        id = id, path = "programme-$id", headlineTitle = null, label = "Programme $id", images = Images(), totalEpisodes = 3,
        productionCountries = emptyList(), isPrime = false, programLink = "", programType = ProgramType.PROGRAM
    )

    private fun collection(id: Int) = Item.Collection(
        id = id, label = "Collection $id", description = "", category = null, images = Images(), type = null, collectionPath = "collection-$id"
    )

    /**
     * The preview_program table keyed by row id; orEmpty gives an empty map when the table is
     * absent.
     */
    private fun programs() = provider.tables["preview_program"].orEmpty()

    /**
     * First run: programme 1, collection 2 and a setting item 3. Only 1 and 2 become programmes.
     * Second run: a foreign channel is added and the page changes to 4 and 1. Item 2 then leaves
     * both the provider and the store, and only the default channel is left.
     */
    @Test
    fun `each run replaces the channel's programmes with the home page's MEA playlist`() = runBlocking {
        val store = getKoin().get<LocalChannelDataStore>()
        home = homeWith(program(1), collection(2), Item.Setting(3, "Réglages", "settings"))

        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        // single() also fails the test if the run stored no channel or more than one.
        val channel = store.getChannelList().single()
        assertEquals(DefaultChannelWrapperImpl.CHANNEL_DEFAULT_TAG, channel.channelTag)
        assertEquals(setOf(1L, 2L), programs().keys)
        // Maps each programme to its channel id; the set must hold only the stored channel's id.
        assertEquals(setOf(channel.id), programs().values.map { it.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID) }.toSet())
        // A programme item is published as a TV series.
        assertEquals(TvContract.PreviewPrograms.TYPE_TV_SERIES, programs().getValue(1).getAsInteger(TvContract.PreviewPrograms.COLUMN_TYPE))
        // A collection's intent uri carries its id.
        assertEquals("https://www.streaming.example/channel/2", programs().getValue(2).getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI))

        // A channel the app no longer owns goes; the default one is kept and refilled.
        val foreign = application.contentResolver.insert(TvContract.Channels.CONTENT_URI, ContentValues().apply {
            put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
            put(TvContract.Channels.COLUMN_DISPLAY_NAME, "Ancienne")
        })!!
        // Compared as sets below, so the order 4 then 1 is not checked.
        home = homeWith(program(4), program(1))
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        // The channel table's keys must be exactly the default channel's id: the foreign row is
        // gone and no second channel was made.
        assertEquals(setOf(channel.id), provider.tables.getValue("channel").keys)
        assertEquals(setOf(1L, 4L), programs().keys)
        assertEquals(setOf(1L, 4L), store.getItemsByChannel(channel.id).map { it.id }.toSet())
        assertEquals(false, ContentUris.parseId(foreign) in provider.tables.getValue("channel"))
    }

    /**
     * The first run stores item 1. Then home is set to null, so getHomePage returns null and the
     * second run must report failure with the stored items unchanged.
     */
    @Test
    fun `without a home page the run fails before the stored items are touched`() = runBlocking {
        val store = getKoin().get<LocalChannelDataStore>()
        home = homeWith(program(1))
        // Its result is not checked; this run only fills the store.
        worker().doWork()
        home = null

        assertEquals(ListenableWorker.Result.failure(), worker().doWork())
        // single() also checks that the one channel from the first run is still there.
        assertEquals(listOf(1L), store.getItemsByChannel(store.getChannelList().single().id).map { it.id })
    }
}
