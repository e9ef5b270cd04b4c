/*
 * Exercises FtvOfflineDownloadTracker on the test application's context: storing an entry with its
 * gateway JSON, updating progress, reading it back, listing it by state and deleting it. Every
 * update the tracker emits on updateLiveData is collected by an observer registered in init. The
 * main looper is idled before that list is read, so updates posted to it have been delivered. The
 * second test shows that an entry whose JSON cannot be parsed is skipped by both getItem and
 * getVideos.
 */
package fr.telrobex.player.offline.database

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.player.offline.model.FtvOfflineSortOrder
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.player.offline.model.FtvOfflineUpdate
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The offline bookkeeping: a download queued with the gateway's description, its progress, its
 * listing by state and its deletion, as the download service records them.
 */
@RunWith(RobolectricTestRunner::class)
class FtvOfflineDownloadTrackerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val tracker = FtvOfflineDownloadTracker(context)
    private val updates = mutableListOf<FtvOfflineUpdate>()

    init {
        // observeForever needs no lifecycle owner, so the observer lasts for the whole test
        // instance; JUnit's new instance per test gives each test an empty list.
        tracker.updateLiveData.observeForever { updates += it }
    }

    /**
     * The tracker builds the item's video from this JSON: meta gives the id and title, video gives
     * the stream.
     */
    private val gatewayJson = """{"meta": {"id": "v-1004", "title": "Petit Renard - Le Terrier"},
        "video": {"url": "http://127.0.0.1/media/1004.wav", "duration": 600, "is_live": false}}"""

    @Test
    fun downloadIsQueuedProgressesAndIsDeleted() {
        tracker.put("v-1004", FtvOfflineState.Queued, uri = "file:///downloads/1004", json = gatewayJson, quality = 2)
        // 30 is stored with size 3000. The later 37 reaches only the observers, so getItem still
        // reads 30 and 3000 below.
        tracker.updateProgress("v-1004", 30, 3_000)
        // progress is stored only every 10 %, every value still reaches the observers
        tracker.updateProgress("v-1004", 37, 3_700)
        shadowOf(Looper.getMainLooper()).idle()

        val item = tracker.getItem("v-1004")!!
        assertEquals(FtvOfflineState.State.DOWNLOADING, item.state.state)
        assertEquals(30, item.progress)
        assertEquals(3_000L, item.size)
        assertEquals("Petit Renard - Le Terrier", (item.video.infoOeuvre as InfoOeuvreVideo).title)
        assertEquals("file:///downloads/1004", item.video.internalMedia?.url)
        // The put itself emits an update with no progress, which is why the list starts with null.
        assertEquals(listOf(null, 30, 37), updates.map { it.progress })

        assertEquals(listOf("v-1004"), tracker.getVideos(FtvOfflineState.State.DOWNLOADING, FtvOfflineSortOrder.INSERTION_ASC).map { it.video.value })
        assertTrue(tracker.getVideos(FtvOfflineState.State.COMPLETED, FtvOfflineSortOrder.INSERTION_ASC).isEmpty())

        // The first delete returns true and the second false, because the entry is already gone.
        assertTrue(tracker.delete("v-1004"))
        assertFalse(tracker.delete("v-1004"))
        assertNull(tracker.getItem("v-1004"))
        shadowOf(Looper.getMainLooper()).idle()
        // The update emitted for the deletion carries the DELETING state.
        assertEquals(FtvOfflineState.State.DELETING, updates.last().state.state)
    }

    @Test
    fun unreadableDescriptionDropsTheItemFromTheList() {
        tracker.put("v-1005", FtvOfflineState.Completed, uri = "file:///downloads/1005", json = "{not json")
        // The unreadable entry is stored first, so the listing has to skip it and still return the
        // valid one.
        tracker.put("v-1004", FtvOfflineState.Completed, uri = "file:///downloads/1004", json = gatewayJson)

        assertNull(tracker.getItem("v-1005"))
        assertEquals(listOf("v-1004"), tracker.getVideos(FtvOfflineState.State.COMPLETED, FtvOfflineSortOrder.INSERTION_ASC).map { it.video.value })
    }
}
