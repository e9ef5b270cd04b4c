/*
 * Installs TvProviderStandIn and starts Koin with the database and Watch Next modules. It seeds
 * the channel store with items 7 and 8, and the Watch Next store with item 7. It then sends the
 * receiver the two browsable-disabled intents in turn. Each removal is awaited by polling rather
 * than read right after onReceive. After each intent, the test checks that only the store matching
 * that intent lost item 7.
 */
package fr.telrobex.androidtv.receivers

import android.app.Application
import android.content.Intent
import android.media.tv.TvContract
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.TvProviderStandIn
import fr.telrobex.androidtv.androidtvchannel.core.LocalAndroidTvItemDataStore
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.presentation.di.modules.core.databaseModule
import fr.telrobex.androidtv.presentation.di.modules.core.video.watchNextModule
import fr.telrobex.androidtv.watchnext.domain.WatchNextLocalDataStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The system's "removed by the user" broadcasts drop the item from the app's local stores (databaseModule, watchNextModule). */
@RunWith(RobolectricTestRunner::class)
class ItemRemovedFromChannelReceiverTest {

    private val application: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        TvProviderStandIn.install()
        startKoin { androidContext(application); modules(databaseModule, watchNextModule) }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Builds the intent with the program id as a Long extra under the given key, as TvContract
     * defines these extras, and hands it to a new receiver.
     */
    private fun removed(action: String, extra: String, id: Long) =
        ItemRemovedFromChannelReceiver().onReceive(application, Intent(action).putExtra(extra, id))

    /**
     * Polls every 20 ms until lookup returns null. If the item is still there after 10 s,
     * withTimeout throws and the test fails.
     */
    private suspend fun awaitGone(lookup: suspend () -> AndroidTvItem?) = withTimeout(10_000) {
        while (lookup() != null) delay(20)
    }

    @Test
    fun `a program removed from the channel or from Watch Next leaves that store only`() = runBlocking {
        val channelStore = getKoin().get<LocalAndroidTvItemDataStore>()
        val watchNextStore = getKoin().get<WatchNextLocalDataStore>()
        // Item 8 is in the same channel 1 as item 7. Checking it afterwards shows that only the id
        // named in the intent is removed, not the whole channel.
        channelStore.addItems(listOf(AndroidTvItem(id = 7, channelId = 1, title = "A"), AndroidTvItem(id = 8, channelId = 1, title = "B")))
        watchNextStore.addItem(AndroidTvItem(id = 7, title = "A", programPath = "prog-a"))

        removed(TvContract.ACTION_PREVIEW_PROGRAM_BROWSABLE_DISABLED, TvContract.EXTRA_PREVIEW_PROGRAM_ID, 7)
        awaitGone { channelStore.getItemById(7) }
        assertNotNull(channelStore.getItemById(8))
        // The Watch Next copy of item 7 has to survive the preview-program intent, which is what
        // makes the removal store-specific.
        assertNotNull(watchNextStore.getItemById(7))

        removed(TvContract.ACTION_WATCH_NEXT_PROGRAM_BROWSABLE_DISABLED, TvContract.EXTRA_WATCH_NEXT_PROGRAM_ID, 7)
        awaitGone { watchNextStore.getItemById(7) }
        // After the Watch Next intent, item 8 is still expected in the channel store.
        assertNotNull(channelStore.getItemById(8))
    }
}
