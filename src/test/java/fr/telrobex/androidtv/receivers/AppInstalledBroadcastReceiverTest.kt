/*
 * Initialises WorkManager on a single background thread, with platformModule in Koin. It sends the
 * receiver two intents and reads back the states of the unique works. A boot-completed intent must
 * leave the channel-refresh work unscheduled. The initialise-programs intent must then leave the
 * channel refresh and the Watch Next cleaning each as one ENQUEUED work.
 */
package fr.telrobex.androidtv.receivers

import android.app.Application
import android.content.Intent
import android.media.tv.TvContract
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import fr.telrobex.androidtv.common.platformModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** The system's "initialise programs" broadcast schedules the channel refresh and the Watch Next cleaning (platformModule). */
@RunWith(RobolectricTestRunner::class)
class AppInstalledBroadcastReceiverTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val background = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        startKoin { androidContext(application); modules(platformModule) }
        // WorkManager.initialize has to run before getInstance is used. Both the work and
        // WorkManager's internal tasks run on the one background thread.
        WorkManager.initialize(application, Configuration.Builder().setExecutor(background).setTaskExecutor(background).build())
    }

    @After
    fun tearDown() {
        stopKoin()
        // Shutting the executor down lets its thread end once the test is over.
        background.shutdown()
    }

    /**
     * Returns the states of every work under a unique name, blocking on the future. An empty list
     * means nothing was ever enqueued under that name.
     */
    private fun scheduled(name: String) =
        WorkManager.getInstance(application).getWorkInfosForUniqueWork(name).get().map { it.state }

    @Test
    fun `only the TV provider's broadcast schedules the periodic works`() {
        AppInstalledBroadcastReceiver().onReceive(application, Intent(Intent.ACTION_BOOT_COMPLETED))
        // The boot intent is sent first, so the empty list shows it enqueued nothing before the TV
        // provider's intent arrives.
        assertEquals(emptyList<WorkInfo.State>(), scheduled("UPDATE_DEFAULT_CHANNEL"))

        AppInstalledBroadcastReceiver().onReceive(application, Intent(TvContract.ACTION_INITIALIZE_PROGRAMS))
        assertEquals(listOf(WorkInfo.State.ENQUEUED), scheduled("UPDATE_DEFAULT_CHANNEL"))
        assertEquals(listOf(WorkInfo.State.ENQUEUED), scheduled("CLEAN_WATCH_NEXT"))
    }
}
