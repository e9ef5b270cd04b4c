/*
 * Drives WatchNextChannelWrapper and WatchNextLocalDataStore as watchNextModule binds them, and
 * checks the TV provider's watch_next_program table after each call. The table is read through
 * TvProviderStandIn's in-memory tables, keyed by item id. The tests check one row per programme,
 * progress updates, next-episode replacement and removals. The cleaner worker is run directly, and
 * the tests check its result against the row and the store. Koin is started before each test and
 * stopped after it, so every test gets fresh singles.
 */
package fr.telrobex.androidtv.watchnext

import android.app.Application
import android.media.tv.TvContract
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import fr.telrobex.androidtv.TvProviderStandIn
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.androidtvchannel.data.transformer.AndroidTvItemTransformer.AndroidTvItemType
import fr.telrobex.androidtv.presentation.di.modules.core.video.watchNextModule
import fr.telrobex.androidtv.utils.DateHelper
import fr.telrobex.androidtv.watchnext.domain.WatchNextLocalDataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The Watch Next row kept by [WatchNextChannelWrapper] as watchNextModule wires it: the TV provider and the local store. */
@RunWith(RobolectricTestRunner::class)
class WatchNextBookkeepingTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * Installed afresh before each test; watchNextRows reads its tables.
     */
    private lateinit var provider: TvProviderStandIn

    @Before
    fun setUp() {
        // Installed before Koin starts, so the bindings are created after it is in place.
        provider = TvProviderStandIn.install()
        startKoin { androidContext(application); modules(watchNextModule) }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * An absent table reads as an empty map, so "no rows" and "no table" assert the same.
     */
    private fun watchNextRows() = provider.tables["watch_next_program"].orEmpty()

    /**
     * The broadcast end is now plus endsIn: a positive value ends in the future, and a negative
     * one has already ended, so -86_400_000 ended a day ago. episode reuses the id as episode
     * number.
     */
    private fun episode(id: Long, programPath: String, endsIn: Long) = AndroidTvItem(
        id = id, title = "Episode $id", type = AndroidTvItemType.TYPE_TV_EPISODE.type, durationMillis = 3_000_000,
        episode = id.toInt(), season = 1, programPath = programPath, programTitle = "Programme", episodeTitle = "Episode $id",
        broadcastEndDate = DateHelper.formatToISO8601(Date(System.currentTimeMillis() + endsIn))
    )

    @Test
    fun `one row per programme, progress updates it, the daily cleaner removes ended items`() = runBlocking {
        val wrapper = getKoin().get<WatchNextChannelWrapper>()
        val store = getKoin().get<WatchNextLocalDataStore>()
        // One day in milliseconds: 24 × 60 × 60 × 1000.
        val day = 86_400_000L

        // A progress of 30 seconds; the item is expected to be inserted as a CONTINUE row titled
        // programme, dash, episode.
        wrapper.addOrUpdateItem(episode(11, "prog-a", day), 30)
        assertEquals(TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE, watchNextRows().getValue(11).getAsInteger(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE))
        assertEquals("Programme - Episode 11", watchNextRows().getValue(11).getAsString(TvContract.WatchNextPrograms.COLUMN_TITLE))

        // Watching on updates the same row's position (seconds to milliseconds).
        wrapper.addOrUpdateItem(episode(11, "prog-a", day), 90)
        assertEquals(setOf(11L), watchNextRows().keys)
        // 90 seconds is stored as 90 × 1000 = 90_000 ms in the same row.
        assertEquals(90_000, watchNextRows().getValue(11).getAsInteger(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS))

        // The next episode of the same programme takes the programme's place, in the row and in the store.
        wrapper.addOrUpdateItem(episode(12, "prog-a", day), 5)
        assertEquals(setOf(12L), watchNextRows().keys)
        // Episode 11 is removed from the local store as well as from the row.
        assertNull(store.getItemById(11))

        // An item whose broadcast has ended is cleaned by the daily work; the others stay.
        wrapper.addOrUpdateItem(episode(20, "prog-b", -day), 5)
        assertEquals(setOf(12L, 20L), watchNextRows().keys)
        // The worker is built with the wrapper and doWork is called synchronously, without
        // scheduling it through WorkManager.
        val work = WatchNextCleanerWork(application, TvProviderStandIn.workerParameters(), wrapper)
        assertEquals(ListenableWorker.Result.success(), work.doWork())
        assertEquals(setOf(12L), watchNextRows().keys)
        // After cleaning, the store keeps only the item whose broadcast has not ended.
        assertEquals(listOf(12L), store.getAllItem().map { it.id })
    }

    @Test
    fun `removing an item the row does not hold touches nothing, the next episode is offered as up next`() = runBlocking {
        val wrapper = getKoin().get<WatchNextChannelWrapper>()
        wrapper.addOrUpdateItem(episode(11, "prog-a", 86_400_000L), 30)

        // The id 99 was never added.
        wrapper.deleteItem(99)
        assertEquals(setOf(11L), watchNextRows().keys)

        // Same programme as item 11, so episode 12 replaces it, this time as a NEXT row rather
        // than CONTINUE.
        wrapper.addNextItem(episode(12, "prog-a", 86_400_000L))
        assertEquals(setOf(12L), watchNextRows().keys)
        assertEquals(TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_NEXT, watchNextRows().getValue(12).getAsInteger(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE))

        wrapper.deleteItem(12)
        assertEquals(emptySet<Long>(), watchNextRows().keys)
    }
}
