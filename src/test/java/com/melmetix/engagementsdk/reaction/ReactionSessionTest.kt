/*
 * Tests the reaction session against a locally run MelmeTixServiceStandIn that accepts token-a and
 * token-b. Every session uses reaction space rs-1 with no target group. await turns each
 * callback-style call into a blocking pair of value and error, waiting at most 10 seconds. One
 * test follows a reaction from its addition, through another profile's delegate and listing, to
 * its removal. The other checks that the service's refusals arrive as the error string.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.MelmeTixServiceStandIn
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.reaction.models.UserReaction
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.NetworkClientConfig
import com.melmetix.serialization.gson
import com.melmetix.utils.suspendLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReactionSessionTest {
    private val service = MelmeTixServiceStandIn(
        mapOf("token-a" to "profile-a", "token-b" to "profile-b"),
        pubnubKey = "reactions-test"
    )
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val networkApiClient = NetworkApiClient.getInstance(NetworkClientConfig())

    private fun session(profileId: String, token: String) = ReactionSession(
        reactionSpaceId = "rs-1",
        targetGroupId = null,
        configurationOnce = suspendLazy { gson.fromJson(service.configurationJson(), SdkConfiguration::class.java) },
        currentProfileOnce = suspendLazy { MelmeTixProfile(profileId, token) },
        sdkScope = scope,
        uiScope = scope,
        networkApiClient = networkApiClient
    )

    /**
     * The caller hands the received callback to the session method. complete keeps only the first
     * answer, and get throws TimeoutException when none comes in time.
     */
    private fun <T> await(call: ((T?, String?) -> Unit) -> Unit): Pair<T?, String?> {
        val result = CompletableFuture<Pair<T?, String?>>()
        call { value, error -> result.complete(value to error) }
        return result.get(10, TimeUnit.SECONDS)
    }

    @After
    fun tearDown() {
        scope.cancel()
        service.close()
    }

    @Test
    fun `a reaction one viewer adds, and its removal, reach another viewer of the space`() {
        val added = CompletableFuture<UserReaction>()
        val removed = CompletableFuture<UserReaction>()
        val connected = CompletableFuture<String?>()
        val viewer = session("profile-b", "token-b")
        // The callback is set before subscribing because the subscription reports its connection
        // result through it. The sender acts only once that error is null, so the viewer cannot
        // miss the added event.
        viewer.callback = { _, error -> connected.complete(error) }
        viewer.subscribeToUserReactionDelegate("test", object : UserReactionDelegate {
            override fun onReactionAdded(reaction: UserReaction) {
                added.complete(reaction)
            }

            override fun onReactionRemoved(reaction: UserReaction) {
                removed.complete(reaction)
            }
        })
        assertNull(connected.get(10, TimeUnit.SECONDS))
        val sender = session("profile-a", "token-a")

        val (reaction, error) = await { sender.addUserReaction("message-7", "heart", melmeTixCallback = it) }

        assertNull(error)
        assertEquals("profile-a", reaction!!.reactedById)
        assertEquals(reaction, added.get(10, TimeUnit.SECONDS))
        // Listing the first page for target message-7 must return exactly the reaction just added.
        val (listed, _) = await { viewer.getUserReactions(MelmeTixPagination.FIRST, targetId = "message-7", melmeTixCallback = it) }
        assertEquals(listOf(reaction), listed)

        assertNull(await { sender.removeUserReaction(reaction.id, it) }.second)
        assertEquals(reaction, removed.get(10, TimeUnit.SECONDS))
    }

    @Test
    fun `the service's refusals reach the callback as errors`() {
        // expired-token is not among the service's tokens, so the addition is refused with the
        // service's raw JSON body.
        val stranger = session("profile-x", "expired-token")
        assertEquals(
            """{"detail":"Invalid token"}""",
            await { stranger.addUserReaction("message-7", "heart", melmeTixCallback = it) }.second
        )

        val viewer = session("profile-b", "token-b")
        // ur-404 was never created, so removing it returns the service's not-found body.
        assertEquals("""{"detail":"Not found."}""", await { viewer.removeUserReaction("ur-404", it) }.second)
    }
}
