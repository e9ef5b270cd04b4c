package fr.telrobex.player.offline.work

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.media3.datasource.cache.SimpleCache
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import fr.telrobex.player.offline.FtvOffline
import fr.telrobex.player.offline.FtvOfflineManagerImpl
import fr.telrobex.player.offline.model.FtvOfflineState
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * The offline remove worker, created from its class name as WorkManager does: a stored download
 * loses its cached data and its tracker entry, and the user is told it is deleted; work without a
 * video id fails.
 */
@RunWith(RobolectricTestRunner::class)
class FtvOfflineRemoveWorkerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** What WorkManager has when the app gives no factory of its own: none, so the worker is built from its class name. */
    private val factory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
    }

    private fun run(input: Data): ListenableWorker.Result {
        val parameters = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            Runnable::run, Dispatchers.Unconfined, WorkManagerTaskExecutor(Runnable::run),
            factory,
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            ForegroundUpdater { _, _, _ -> error("no foreground in tests") }
        )
        val worker = factory.createWorkerWithDefaultFallback(context, FtvOfflineRemoveWorker::class.java.name, parameters)!!
        val result = worker.startWork().get()
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    /**
     * The offline manager is a process-wide singleton: this test builds its own on this test's app (an earlier
     * test's one is bound to that test's app), and lets it go after, so that later tests build theirs.
     */
    private fun forgetTheOfflineManager() =
        FtvOffline::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)

    @Before
    fun ownOfflineManager() = forgetTheOfflineManager()

    @After
    fun releaseTheOfflineManager() {
        val offline = FtvOffline.with(context) as FtvOfflineManagerImpl
        offline.downloadManager.release()
        (offline.getCache() as SimpleCache).release()
        forgetTheOfflineManager()
    }

    @Test
    fun storedDownloadIsRemovedAndWorkWithoutIdFails() {
        val manifest = "http://127.0.0.1/media/1004.mpd"
        val offline = FtvOffline.with(context) as FtvOfflineManagerImpl
        offline.downloadTracker.put(
            "v-1004", FtvOfflineState.Completed, uri = manifest,
            json = """{"meta": {"id": "v-1004", "title": "Petit Renard - Le Terrier"}, "video": {"url": "$manifest"}}"""
        )
        // the downloaded manifest, as the download left it in the offline cache
        val cache = offline.getCache()
        val bytes = "<MPD/>".toByteArray()
        val hole = cache.startReadWrite(manifest, 0, bytes.size.toLong())
        cache.startFile(manifest, 0, bytes.size.toLong()).also { it.writeBytes(bytes) }
            .let { cache.commitFile(it, bytes.size.toLong()) }
        cache.releaseHoleSpan(hole)
        assertTrue(manifest in cache.keys)

        assertEquals(ListenableWorker.Result.success(), run(Data.Builder().putString("VIDEO_ID", "v-1004").build()))

        assertFalse(manifest in cache.keys)
        assertNull(offline.getVideo("v-1004"))
        val deleted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
            .find { it.extras.getString("android.title") == "Petit Renard - Le Terrier" }
        assertNotNull(deleted)
        assertEquals(context.getString(fr.telrobex.player.R.string.ftv_offline_notification_deleted), deleted!!.extras.getString("android.text"))

        assertEquals(ListenableWorker.Result.failure(), run(Data.EMPTY))
    }
}
