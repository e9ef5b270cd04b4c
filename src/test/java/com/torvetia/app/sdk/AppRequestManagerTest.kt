/*
 * Checks two things. First, the SDK's event codes over a session's life, as seen by a notifier
 * that appends every code to events. Second, the request manager's limit on tasks running at once:
 * two tasks block on a latch, so a third must wait until one is released and reported finished.
 */
package com.torvetia.app.sdk

import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppRequestManagerTest {

    private val events = mutableListOf<Int>()
    private val notifier = IAppNotifier { _, code, _ -> events += code }

    @Test
    fun `a session reports play, stop and end, and nothing once closed or without an app id`() {
        val sdk = AppSdk(ApplicationProvider.getApplicationContext(), JSONObject().put("appid", "P1"), notifier)
        sdk.play(JSONObject().put("channelName", "c"))
        sdk.setPlayheadPosition(10)
        sdk.stop()
        sdk.stop()
        sdk.end()
        sdk.close()
        sdk.play(JSONObject())
        AppSdk(ApplicationProvider.getApplicationContext(), JSONObject(), notifier).play(JSONObject())

        // Startup comes on creation, two stop calls yield one stop, and close yields shutdown.
        // Neither the playhead nor play after close sends anything, and an SDK without appid
        // yields fatal.
        assertEquals(
            listOf(AppSdk.EVENT_STARTUP, AppSdk.EVENT_PLAY, AppSdk.EVENT_STOP, AppSdk.EVENT_END, AppSdk.EVENT_SHUTDOWN, AppSdk.EVENT_FATAL),
            events
        )
    }

    @Test
    fun `no more requests run at once than allowed, the next starts when one finishes`() {
        val sdk = AppSdk(ApplicationProvider.getApplicationContext(), JSONObject().put("appid", "P1"), notifier)
        val manager = AppRequestManager(2, sdk)
        val release = CountDownLatch(1)
        val started = CountDownLatch(2)
        val thirdStarted = CountDownLatch(1)
        val tasks = List(2) { Runnable { started.countDown(); release.await() } }
        tasks.forEach(manager::enqueue)
        manager.enqueue { thirdStarted.countDown() }

        assertTrue(started.await(5, TimeUnit.SECONDS))
        // With both slots held, the third task must not start within 200 ms.
        assertFalse(thirdStarted.await(200, TimeUnit.MILLISECONDS))
        release.countDown()
        // Releasing the latch alone is not relied on here; the finish is also reported to the
        // manager before the third task is expected.
        manager.onTaskFinished(tasks[0])
        assertTrue(thirdStarted.await(5, TimeUnit.SECONDS))
    }
}
