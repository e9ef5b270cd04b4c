package com.melmetix.common

import com.melmetix.MelmeTixServiceStandIn
import com.melmetix.engagementsdk.MelmeTixProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val service = MelmeTixServiceStandIn(emptyMap(), pubnubKey = "profile-test")
    /**
     * Serves as both the SDK and the UI scope, so callbacks land on IO threads, and the test waits
     * on a future instead of a looper. SupervisorJob keeps one failed child from cancelling the
     * others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Blocks up to 10 seconds for the callback and asserts that its error is null before returning
     * the profile.
     */
    private fun await(call: ((MelmeTixProfile?, String?) -> Unit) -> Unit): MelmeTixProfile? {
        val result = CompletableFuture<Pair<MelmeTixProfile?, String?>>()
        call { profile, error -> result.complete(profile to error) }
        return result.get(10, TimeUnit.SECONDS).also { assertEquals(null, it.second) }.first
    }

    @After
    fun tearDown() {
        scope.cancel()
        service.close()
    }

    @Test
    fun `a viewer without a token gets a new profile, keeps its token and renames it`() {
        // In-memory token storage shared with the SDK. AtomicReference makes a value set on a
        // worker thread visible to the test thread.
        val storedToken = AtomicReference<String?>()
        val sdk = MelmeTixKotlin(
            clientId = "client-1",
            origin = service.baseUrl,
            accessTokenDelegate = object : AccessTokenDelegate {
                override fun getAccessToken(): String? = storedToken.get()
                override fun storeAccessToken(accessToken: String?) = storedToken.set(accessToken)
            },
            sdkScope = scope,
            uiScope = scope
        )

        val profile = await { sdk.profile().getCurrentUserDetails(it) }!!
        assertNotNull(storedToken.get())
        assertEquals(storedToken.get(), profile.accessToken)

        val renamed = await { sdk.profile().updateChatNickname("Zizou", it) }!!
        assertEquals(profile.id, renamed.id)
        assertEquals("Zizou", renamed.nickname)
        assertEquals(profile.accessToken, renamed.accessToken)
    }
}
