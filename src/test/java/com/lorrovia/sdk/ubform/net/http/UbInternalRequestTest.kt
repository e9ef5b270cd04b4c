/*
 * Runs UbInternalClient over a real Volley RequestQueue whose Network is replaced by a lambda. The
 * lambda records each outgoing request and returns the next NetworkResponse queued in answers.
 * execute() turns the listener callbacks into a blocking call. This lets the tests check what the
 * adapter sends, the verb and the body bytes. They also check what it hands back: the status, the
 * unzipped body, and whether success or failure is reported.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.ExecutorDelivery
import com.android.volley.Header
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.NoCache
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UbInternalRequestTest {

    /** Answers every request with the next canned response, as the server would. */
    private val answers = ArrayDeque<NetworkResponse>()
    /**
     * Every Request the fake Network received, in order, so a test can inspect the converted
     * method and body.
     */
    private val sentRequests = mutableListOf<Request<*>>()
    /**
     * The queue has no cache and one network thread. ExecutorDelivery with a direct executor runs
     * the callbacks on the network thread itself, so no Android looper has to be driven.
     * removeFirst throws if a test sends a request without queuing an answer first.
     */
    private val queue = RequestQueue(NoCache(), Network { request ->
        sentRequests += request
        answers.removeFirst()
    }, 1, ExecutorDelivery(Executor { it.run() })).apply { start() }

    @After
    fun tearDown() = queue.stop()

    private fun request(method: String, body: String?) = object : LorroviaHttpRequest {
        override val method = method
        override val url = "http://127.0.0.1/events"
        override val body = body
        override val headers: Map<String, String>? = null
    }

    /**
     * Waits at most 5 seconds for either callback; if neither came, outcome stays null and the !!
     * fails the test.
     */
    private fun execute(request: LorroviaHttpRequest): Pair<String, LorroviaHttpResponse> {
        val latch = CountDownLatch(1)
        var outcome: Pair<String, LorroviaHttpResponse>? = null
        UbInternalClient(queue, UbRequestAdapter()).execute(request, object : LorroviaHttpListener {
            override fun onSuccess(response: LorroviaHttpResponse) { outcome = "success" to response; latch.countDown() }
            override fun onFailure(response: LorroviaHttpResponse) { outcome = "failure" to response; latch.countDown() }
        })
        latch.await(5, TimeUnit.SECONDS)
        return outcome!!
    }

    @Test
    fun `a request goes out with its verb and body, and a gzipped answer comes back unpacked`() {
        // Gzips the UTF-8 bytes of a non-ASCII string, so the assertion below also checks that the
        // body is decoded as UTF-8 after unzipping.
        val zipped = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write("été".toByteArray()) } }
        // The arguments are status 200, the zipped data, notModified false, 0 ms network time and
        // a gzip Content-Encoding header.
        answers += NetworkResponse(200, zipped.toByteArray(), false, 0, listOf(Header("Content-Encoding", "gzip")))

        val (outcome, response) = execute(request("PATCH", "{\"a\":1}"))

        assertEquals(Request.Method.PATCH, sentRequests.single().method)
        assertArrayEquals("{\"a\":1}".toByteArray(), sentRequests.single().body)
        assertEquals("success", outcome)
        assertEquals(200, response.statusCode)
        assertEquals("été", response.body)
    }

    @Test
    fun `a 4xx answer reaches the failure callback, and an unknown verb is refused`() {
        // An empty 404 body is expected to come back as a null body through onFailure.
        answers += NetworkResponse(404, ByteArray(0), false, 0, emptyList())

        val (outcome, response) = execute(request("GET", null))

        assertEquals("failure", outcome)
        assertEquals(404, response.statusCode)
        assertNull(response.body)
        // The test expects the adapter to reject the lowercase "get" with
        // CannotConvertRequestException, while the uppercase "GET" above is accepted.
        assertThrows(CannotConvertRequestException::class.java) {
            UbRequestAdapter().convertRequest(request("get", null), object : LorroviaHttpListener {
                override fun onSuccess(response: LorroviaHttpResponse) = Unit
                override fun onFailure(response: LorroviaHttpResponse) = Unit
            })
        }
    }
}
