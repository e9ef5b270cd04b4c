package com.melmetix.engagementsdk

import android.os.Looper
import com.melmetix.MelmeTixServiceStandIn
import com.melmetix.common.AccessTokenDelegate
import com.melmetix.common.profile
import com.melmetix.engagementsdk.chat.MessageListener
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.chat.data.remote.PinMessageInfo
import com.melmetix.engagementsdk.core.data.models.LeaderBoardEntry
import com.melmetix.engagementsdk.gamification.InternalMelmeTixLeaderBoardClient
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EngagementSDKTest {
    private val service = MelmeTixServiceStandIn(emptyMap(), pubnubKey = "sdk-test")
    /**
     * Every SDK a test creates, so tearDown can close them all.
     */
    private val sdks = mutableListOf<EngagementSDK>()

    private fun viewer(): MelmeTixContentSession {
        val sdk = EngagementSDK(
            "client-1",
            RuntimeEnvironment.getApplication(),
            origin = service.baseUrl,
            accessTokenDelegate = object : AccessTokenDelegate {
                private var token: String? = null
                override fun getAccessToken() = token
                override fun storeAccessToken(accessToken: String?) {
                    token = accessToken
                }
            }
        )
        sdks += sdk
        return sdk.createContentSession("live-42")
    }

    /**
     * Runs the main looper, where the SDK calls back, until the value is there.
     */
    private fun <T> awaitMain(value: () -> T?): T {
        // Up to 500 rounds of 20 ms, about 10 seconds. Each round first runs the main-looper tasks
        // queued so far, then checks the value; null means keep waiting.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Collects only new-message events. It waits until the session has joined a room, so anything
     * sent afterwards is caught.
     */
    private fun MelmeTixContentSession.received(): MutableList<MelmeTixChatMessage> {
        val received = mutableListOf<MelmeTixChatMessage>()
        chatSession.setMessageListener(object : MessageListener {
            override fun onNewMessage(message: MelmeTixChatMessage) {
                received += message
            }

            override fun onHistoryMessage(messages: List<MelmeTixChatMessage>) {}
            override fun onPinMessage(message: PinMessageInfo) {}
            override fun onUnPinMessage(pinMessageId: String) {}
            override fun onErrorMessage(error: String, clientMessageId: String?) {}
        })
        awaitMain { chatSession.currentChatRoomFlow.value }
        return received
    }

    @After
    fun tearDown() {
        sdks.forEach { it.close() }
        service.close()
    }

    @Test
    fun `a viewer's content session joins the program's chat room, where a message sent reaches the other viewers`() {
        val watching = viewer()
        val watchingReceived = watching.received()
        val sending = viewer()
        // The sender also has to have joined the room before it can send into it.
        sending.received()

        var outcome: Pair<MelmeTixChatMessage?, String?>? = null
        sending.chatSession.sendChatMessage("Allez !") { message, error -> outcome = message to error }
        val (sent, error) = awaitMain { outcome }

        assertNull(error)
        assertEquals("room-of-live-42", sending.chatSession.currentChatRoomFlow.value!!.id)
        // The watcher must see the same message id. It is not from the watcher, since the two
        // viewers are different profiles.
        val received = awaitMain { watchingReceived.firstOrNull() }
        assertEquals(sent!!.id, received.id)
        assertEquals("Allez !", received.message)
        assertFalse(received.isFromMe)
    }

    @Test
    fun `the first page of a leaderboard lists its entries`() {
        // This SDK has no token delegate. The leaderboard client is built directly from the SDK's
        // configuration, profile, scopes and network client.
        val sdk = EngagementSDK("client-1", RuntimeEnvironment.getApplication(), origin = service.baseUrl).also { sdks += it }
        val leaderboards = InternalMelmeTixLeaderBoardClient(
            sdk.sdkConfigurationOnce, sdk.profile().currentProfileOnce, sdk.sdkScope, sdk.uiScope, sdk.networkClient
        )

        var outcome: Pair<List<LeaderBoardEntry>?, String?>? = null
        leaderboards.getEntriesForLeaderBoard("lb-1", MelmeTixPagination.FIRST) { entries, error -> outcome = entries to error }
        val (entries, error) = awaitMain { outcome }

        assertNull(error)
        assertEquals(listOf(1 to 30), entries!!.map { it.rank to it.score })
    }
}
