/*
 * Runs AmazonTvSyncEpgWorker's `doWork` directly on hand-built WorkerParameters, with no
 * WorkManager involved. Its writes land in a TvProviderStandIn that keeps every table as rows
 * keyed by id. Koin is started with the browse, channel, EPG and platform modules aimed at the
 * given base URL. Each test then reads the captured channel and programme rows, and the progress
 * values the worker reported.
 */
package fr.telrobex.androidtv.amazon

import android.app.Application
import android.content.Context
import android.media.tv.TvContract
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.TvProviderStandIn
import fr.telrobex.androidtv.amazon.data.service.AmazonTvSyncEpgWorker
import fr.telrobex.androidtv.browseTestModules
import fr.telrobex.androidtv.common.platformModule
import fr.telrobex.androidtv.presentation.di.modules.core.event.epgModule
import fr.telrobex.androidtv.presentation.di.modules.core.video.channelsModule
import fr.telrobex.androidtv.proxyTestModule
import fr.telrobex.stubserver.StandInServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** The TV input's guide sync: the stand-in server's channels and their coming programmes published in the TV provider. */
@RunWith(RobolectricTestRunner::class)
class AmazonTvSyncEpgWorkerTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()
    private lateinit var provider: TvProviderStandIn
    /**
     * Every Data the worker passes to setProgress, in order. The updater completes its future at
     * once, so the worker never waits on it.
     */
    private val progress = mutableListOf<Data>()

    /**
     * The provider is installed before Koin and the worker start, so their first writes already
     * reach it. Each run builds a new worker on the same parameters, the runs happen one after
     * another, and only the last run's result is returned.
     */
    private fun sync(baseUrl: String, runs: Int = 1): ListenableWorker.Result {
        provider = TvProviderStandIn.install()
        startKoin {
            androidContext(application)
            modules(browseTestModules(application, baseUrl) + listOf(proxyTestModule, channelsModule, epgModule, platformModule))
        }
        // Using `Runnable::run` as the executors and Unconfined as the coroutine context keeps all
        // the worker's work on the test thread.
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            Runnable::run, Dispatchers.Unconfined, WorkManagerTaskExecutor(Runnable::run),
            object : WorkerFactory() {
                // Returning null is harmless because the worker is constructed directly below,
                // never through this factory.
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            ProgressUpdater { _, _, data -> progress += data; SettableFuture.create<Void>().apply { set(null) } },
            ForegroundUpdater { _, _, _ -> error("no foreground in tests") }
        )
        return runBlocking { (1..runs).map { AmazonTvSyncEpgWorker(application, parameters).doWork() }.last() }
    }

    /**
     * Returns the rows of a table as ContentValues. A table that was never written gives an empty
     * list.
     */
    private fun rows(table: String) = provider.tables[table].orEmpty().values

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `each channel is published under the input with its programmes still to come`() {
        assertEquals(ListenableWorker.Result.success(), sync(server.baseUrl))

        val channels = rows("channel")
        assertTrue(channels.isNotEmpty())
        // Every channel's input id ends with the TV input service's class name.
        assertTrue(channels.all { it.getAsString(TvContract.Channels.COLUMN_INPUT_ID).endsWith("/fr.telrobex.androidtv.amazon.data.service.RichTvInputService") })
        val programmes = rows("program")
        assertTrue(programmes.isNotEmpty())
        val now = System.currentTimeMillis()
        // Only programmes whose end time is still ahead are published. A programme that ended
        // before `now` would fail this check.
        assertTrue(programmes.all { it.getAsLong(TvContract.Programs.COLUMN_END_TIME_UTC_MILLIS) > now })
        // Every programme points at a channel id that is a key in the channel table.
        assertTrue(programmes.all { it.getAsLong(TvContract.Programs.COLUMN_CHANNEL_ID) in provider.tables["channel"].orEmpty().keys })
        // The final progress reported is 100. The default of 0 would show up if the key were
        // missing.
        assertEquals(100, progress.last().getInt(AmazonTvSyncEpgWorker.Progress, 0))
    }

    @Test
    fun `a second sync publishes the programmes again`() {
        // The second run's result is the one returned, and programmes must still be present after
        // it.
        assertEquals(ListenableWorker.Result.success(), sync(server.baseUrl, runs = 2))

        assertTrue(rows("program").isNotEmpty())
    }

    @Test
    fun `without the server nothing is published, and the run still ends`() {
        // Pointed at NO_SERVER, the worker still reports success while publishing no channel.
        assertEquals(ListenableWorker.Result.success(), sync(NO_SERVER))
        assertTrue(rows("channel").isEmpty())
    }
}
