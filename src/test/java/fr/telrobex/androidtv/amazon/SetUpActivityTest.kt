package fr.telrobex.androidtv.amazon

import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import fr.telrobex.androidtv.TvApplication
import fr.telrobex.androidtv.TvProviderStandIn
import fr.telrobex.androidtv.main.NewMainActivity
import fr.telrobex.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The TV input's setup, as the system opens it in the TV app: the guide sync runs, then the app's start opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class)
class SetUpActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.startServer()
            // WorkManager as a new process has it: none yet, so that the app's start makes its own (the one
            // an earlier test's app made keeps that app, its workers and its process)
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
            WorkManagerImpl.setDelegate(null)
            FirebaseApp.clearInstancesForTest()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun `the guide is published and the main screen follows`() {
        val provider = TvProviderStandIn.install()
        // the device's id and the app's main process, where WorkManager runs work at once (in a process of
        // another name its scheduler leaves the work to the system's job scheduler, which Robolectric never runs)
        AppStart.device()
        val activity = Robolectric.buildActivity(SetUpActivity::class.java).setup().get()

        val deadline = System.currentTimeMillis() + 60_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }

        assertEquals(activity.subtitleView.text.toString(), NewMainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(provider.tables["channel"].orEmpty().isNotEmpty())
    }
}
