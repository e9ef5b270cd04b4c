/*
 * Requests an auth session for a serial over HTTP and hands the caller an AuthResponse, including
 * the server clock offset. requestSession appends the serial to authUrl as a last path segment and
 * queues a Volley GET. It overrides parseNetworkResponse to read the Date header into
 * serverTimestampOffset before the success listener parses the body. The success and error
 * listeners both pass the body to getAuthResponseFromData, which falls back to a locally generated
 * response when the body is empty or malformed, so each listener path ends in one onComplete call.
 */
package fr.evdevio.streamingtagkotlin.auth

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import fr.evdevio.streamingtagkotlin.R
import fr.evdevio.streamingtagkotlin.auth.response.AuthResponse
import fr.evdevio.streamingtagkotlin.exception.BadAuthResponseFromServer
import fr.evdevio.streamingtagkotlin.technical.ContextHolder
import fr.evdevio.streamingtagkotlin.technical.TagRequestQueue
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Locale

internal class AuthImpl(private val authUrl: String = DEFAULT_AUTH_URL) : Auth {

    companion object {
        /**
         * Resolved from string resources once, when the companion is first initialized, and used
         * whenever no authUrl is passed.
         */
        private val DEFAULT_AUTH_URL = ContextHolder.getString(R.string.authUrl)
    }


    override fun requestSession(serial: String, onComplete: (AuthResponse) -> Unit) {
        val uri =
            Uri.parse(authUrl)
                .buildUpon()
                .appendPath(serial)
                .build()
        Log.i("AUTH_IMPL", "Send Auth request : $uri")
        // Captured by the request object: written in parseNetworkResponse, then read by the
        // listener; it stays 0 unless parseNetworkResponse ran before the error.
        var serverTimestampOffset: Long = 0
        val request =
            object :
                StringRequest(
                    Method.GET,
                    uri.toString(),
                    Response.Listener {
                        Log.i("AUTH_IMPL", "[SUCCESS] Auth called")
                        onComplete(getAuthResponseFromData(it, serverTimestampOffset))
                    },
                    Response.ErrorListener {
                        Log.e("AUTH_IMPL", "Error while calling Auth : $it")
                        // An error status can still carry an auth string in its body, so that body
                        // is parsed like a success body.
                        val data = it?.networkResponse?.data
                        if (data != null) {
                            onComplete(
                                getAuthResponseFromData(
                                    it.networkResponse.data.toString(StandardCharsets.UTF_8),
                                    serverTimestampOffset
                                )
                            )
                        } else {
                            // No response body at all, for example on a connection failure, so a
                            // generated response is used.
                            onComplete(AuthResponse.generate())
                        }
                    }) {
                override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                    serverTimestampOffset = retrieveServerTimestampOffset(response)
                    return super.parseNetworkResponse(response)
                }
            }

        TagRequestQueue.addRequest(request)
    }

    @SuppressLint("SimpleDateFormat")
    private fun retrieveServerTimestampOffset(response: NetworkResponse): Long {
        return try {
            response.headers?.let { headers ->
                if (headers["date"] != null) {
                    headers["date"]?.let { date ->
                        val dateFormatter = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US)
                        val serverDate = dateFormatter.parse(date)
                        serverDate?.let {
                            val timestampServer = serverDate.time / 1000
                            val myTimestamp = System.currentTimeMillis() / 1000
                            val timestampDiff = myTimestamp - timestampServer
                            // Only gaps beyond 30 seconds in either direction count: local 1000 s
                            // and server 950 s give 50, which is returned, while a gap of 20 gives
                            // 0.
                            if (timestampDiff > 30 || timestampDiff < -30) {
                                return timestampDiff
                            }
                            return 0L // diff are not taken into account if it is less than 30 seconds
                        }
                    }
                }
            }
            0L
        } catch (_: Exception) {
            0L
        }
    }


    /**
     * Null, blank or badly formed data gives a generated response instead of an exception, so
     * callers always get a usable AuthResponse.
     */
    private fun getAuthResponseFromData(authData: String?, serverTimestampOffset: Long): AuthResponse {
        return if (authData.isNullOrBlank()) {
            AuthResponse.generate()
        } else try {
            AuthResponse(authData, serverTimestampOffset)
        } catch (server: BadAuthResponseFromServer) {
            AuthResponse.generate()
        }
    }
}
