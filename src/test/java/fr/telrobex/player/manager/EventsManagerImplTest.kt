/*
 * Checks that EventsManagerImpl passes an audio pick on to its FtvPlayerListener only when the
 * language differs from the last one passed. A dynamic proxy records each onAudioSelected argument
 * and returns null for every call. Three picks are made: French, French again with a different
 * second value, then English.
 */
package fr.telrobex.player.manager

import androidx.test.core.app.ApplicationProvider
import fr.telrobex.player.FtvPlayerListener
import fr.telrobex.player.core.control.ActionOrigin
import fr.telrobex.player.core.video.TrackFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class EventsManagerImplTest {

    @Test
    fun `an audio pick reaches the listener only when the language changes`() {
        val picked = mutableListOf<TrackFormat?>()
        val listener = Proxy.newProxyInstance(
            FtvPlayerListener::class.java.classLoader,
            arrayOf(FtvPlayerListener::class.java)
        ) { _, method, args ->
            if (method.name == "onAudioSelected") picked += args[0] as TrackFormat?
            null
        } as FtvPlayerListener
        val eventsManager = EventsManagerImpl(ApplicationProvider.getApplicationContext())
        eventsManager.setListener(listener)

        val french = TrackFormat("fr", 0)
        val english = TrackFormat("en", 0)
        eventsManager.onAudioSelected(french, ActionOrigin.UI)
        // Same language as the previous pick with only the second value changed, so it must not
        // reach the listener; the expected list holds just french and english.
        eventsManager.onAudioSelected(TrackFormat("fr", 720), ActionOrigin.UI)
        eventsManager.onAudioSelected(english, ActionOrigin.UI)

        assertEquals(listOf(french, english), picked)
    }
}
