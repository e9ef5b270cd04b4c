/*
 * Tests the chat session against a locally run MelmeTixServiceStandIn that accepts two profiles by
 * their tokens. session builds a ChatSession whose configuration is parsed from the service's
 * JSON. connect and send turn the session's callbacks into blocking waits of at most 10 seconds.
 * Messages and failures reach each test through a Listener, and errors reported through the error
 * delegate land in the shared errors queue. tearDown cancels the shared scope before it closes the
 * service.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.MelmeTixServiceStandIn
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.AnalyticsService
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.PinMessageInfo
import com.melmetix.engagementsdk.publicapis.ErrorDelegate
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.NetworkClientConfig
import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.realtime.internal.MelmeTixMessagingClient
import com.melmetix.realtime.internal.MelmeTixMessagingClientParam
import com.melmetix.serialization.gson
import com.melmetix.utils.suspendLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ChatSessionTest {
    private val service = MelmeTixServiceStandIn(
        mapOf("token-a" to "profile-a", "token-b" to "profile-b"),
        pubnubKey = "chat-test"
    )
    /**
     * With SupervisorJob, one failed coroutine does not cancel the others. This scope serves as
     * both SDK scope and UI scope for every session and for the polling client.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val networkApiClient = NetworkApiClient.getInstance(NetworkClientConfig())
    /**
     * Every session's error delegate feeds this queue. Tests poll it with a timeout, so an error
     * that never arrives fails the test instead of hanging it.
     */
    private val errors = LinkedBlockingQueue<String>()

    private fun session(profileId: String, token: String) = ChatSession(
        RuntimeEnvironment.getApplication(),
        configurationOnce = suspendLazy { gson.fromJson(service.configurationJson(), SdkConfiguration::class.java) },
        currentProfileOnce = suspendLazy { MelmeTixProfile(profileId, token, nickname = profileId) },
        sdkScope = scope,
        uiScope = scope,
        networkApiClient = networkApiClient,
        analyticsService = AnalyticsService(),
        errorDelegate = object : ErrorDelegate() {
            override fun onError(error: String) {
                errors.add(error)
            }
        }
    )

    /**
     * Records what the session tells its listener.
     */
    private class Listener : MessageListener {
        // This is a queue because a viewer can receive several messages. Only new messages and
        // errors are recorded; the other callbacks ignore their input.
        val received = LinkedBlockingQueue<MelmeTixChatMessage>()
        val failed = CompletableFuture<Pair<String, String?>>()
        override fun onNewMessage(message: MelmeTixChatMessage) {
            received.add(message)
        }

        override fun onHistoryMessage(messages: List<MelmeTixChatMessage>) {}
        override fun onPinMessage(message: PinMessageInfo) {}
        override fun onUnPinMessage(pinMessageId: String) {}
        override fun onErrorMessage(error: String, clientMessageId: String?) {
            failed.complete(error to clientMessageId)
        }
    }

    /**
     * The listener is set before joining, so nothing delivered after the join is missed. A null
     * error means the room was joined, and no answer within 10 seconds throws TimeoutException.
     */
    private fun ChatSession.connect(roomId: String): Listener {
        val listener = Listener()
        setMessageListener(listener)
        val connected = CompletableFuture<String?>()
        connectToChatRoom(roomId) { _, error -> connected.complete(error) }
        assertNull(connected.get(10, TimeUnit.SECONDS))
        return listener
    }

    private fun ChatSession.send(text: String): Pair<MelmeTixChatMessage?, String?> {
        val sent = CompletableFuture<Pair<MelmeTixChatMessage?, String?>>()
        sendChatMessage(text) { message, error -> sent.complete(message to error) }
        return sent.get(10, TimeUnit.SECONDS)
    }

    @After
    fun tearDown() {
        scope.cancel()
        service.close()
    }

    @Test
    fun `a message one viewer sends reaches every viewer of the room`() {
        // The viewer joins first, so it is already listening when the message is posted.
        val viewer = session("profile-b", "token-b").connect("room-1")
        val senderSession = session("profile-a", "token-a")
        val sender = senderSession.connect("room-1")

        val (sent, error) = senderSession.send("Allez !")

        assertNull(error)
        val received = viewer.received.poll(10, TimeUnit.SECONDS)!!
        assertEquals(sent!!.id, received.id)
        assertEquals("Allez !", received.message)
        assertEquals("profile-a", received.senderId)
        assertFalse(received.isFromMe)
        // The sender also gets its own message back through its listener, marked as its own.
        assertTrue(sender.received.poll(10, TimeUnit.SECONDS)!!.isFromMe)
        // The session's list holds the sent message only once, even though the sender also
        // received it back.
        assertEquals(listOf(sent.id), senderSession.getMessages().map { it.id })
    }

    @Test
    fun `a message the service refuses is reported as failed`() {
        // Muting profile-a makes the service refuse its posts. The resulting error is the
        // service's raw JSON body.
        service.mutedProfiles.add("profile-a")
        val senderSession = session("profile-a", "token-a")
        val sender = senderSession.connect("room-1")

        val (sent, error) = senderSession.send("Allez !")

        assertNull(sent)
        assertEquals("""{"detail":"Profile is muted."}""", error)
        assertEquals(error, sender.failed.get(10, TimeUnit.SECONDS).first)
    }

    @Test
    fun `a message sent before joining a room is not sent`() {
        val senderSession = session("profile-a", "token-a")
        val outcomes = LinkedBlockingQueue<Pair<MelmeTixChatMessage?, String?>>()

        // With no room joined, preCallback is called twice: first with the local message, then
        // with null and the error. The error also goes to the error delegate.
        senderSession.sendChatMessage("Allez !", preCallback = { message, error -> outcomes.add(message to error) }) { _, _ -> }

        assertEquals("Allez !", outcomes.poll(10, TimeUnit.SECONDS)!!.first!!.message)
        assertEquals(null to "Current ChatRoom not connected", outcomes.poll(10, TimeUnit.SECONDS))
        assertEquals("Current ChatRoom not connected", errors.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun `the message count of a room with more than 127 messages is read whole`() {
        val senderSession = session("profile-a", "token-a")
        senderSession.connect("room-1")
        // 150 is past 127, the largest signed byte, so a count kept in a byte would wrap to -106
        // and fail the check below.
        repeat(150) { assertNull(senderSession.send("Message $it").second) }
        val counted = CompletableFuture<Pair<Any?, String?>>()

        runBlocking {
            // emit(true) drives the collector directly inside runBlocking, and its callback
            // receives the count and any error.
            MessageCountCollector(senderSession, { count, error -> counted.complete(count to error) }, scope, 0L).emit(true)
        }

        assertEquals(150 to null, counted.get(10, TimeUnit.SECONDS))
    }

    @Test
    fun `a message posted between two polls of the room's events is fetched by the polling client`() {
        val polling = MelmeTixMessagingClient(
            MelmeTixMessagingClientParam("${service.baseUrl}/chat-room-events/", apiPollingInterval = 1),
            networkApiClient,
            MutableStateFlow("room-1"),
            scope
        )
        val received = LinkedBlockingQueue<RealTimeClientMessage>()
        scope.launch { polling.messageClientFlow.collect { received.add(it) } }
        // This waits for up to 1000 rounds of 10 ms until the service has seen at least one events
        // poll. The message below is then posted between two polls.
        repeat(1000) { if (service.eventPolls.get() == 0) Thread.sleep(10) }

        // The message is posted straight to the service with token-a, bypassing any ChatSession,
        // so only the polling client can report it.
        runBlocking { networkApiClient.post("${service.baseUrl}/chat-rooms/room-1/messages/", """{"message":"Allez !"}""", "token-a") }

        assertEquals("Allez !", received.poll(10, TimeUnit.SECONDS)?.payload?.get("message")?.asString)
    }
}
