/*
 * Probes whether a URL answers with a 2xx status by sending one GET or POST over an
 * HttpURLConnection instrumented by Firebase Performance. checkUrl picks the helper by method name
 * and writes the body for POST. It then reads the response code and disconnects in finally. Any
 * exception is logged and reported as false.
 */
package unnamed

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException
import java.net.URL

/**
 * Utility class checking the actual URL status.
 */
class UrlChecker {
    @Throws(IOException::class, URISyntaxException::class)
    private fun openGetConnection(url: URL, query: String?): HttpURLConnection {
        // Rebuilds the URI from protocol, host, port, path and the given query, dropping user info
        // and fragment. The URI constructor encodes the query, and any query already in url is
        // replaced.
        val uri = URI(url.protocol, null, url.host, url.port, url.path, query, null)
        val connection = uri.toURL().openConnection()
        val instrumentedConnection = FirebasePerfUrlConnection.instrument(connection) as HttpURLConnection
        instrumentedConnection.requestMethod = "GET"
        instrumentedConnection.useCaches = false
        instrumentedConnection.connectTimeout = 20000
        instrumentedConnection.readTimeout = 20000
        return instrumentedConnection
    }

    @Throws(IOException::class)
    private fun openPostConnection(url: URL, postData: ByteArray?): HttpURLConnection {
        val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.useCaches = false
        connection.connectTimeout = 20000
        connection.readTimeout = 20000
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.setRequestProperty("Content-Length", postData?.size.toString())
        return connection
    }

    /**
     * Integer division maps 200 to 299 to 2, so 204 passes while 301 gives 3 and fails.
     */
    private fun isSuccessCode(code: Int): Boolean = code / 100 == 2

    /**
     * Checks if we can connect to the URL.
     *
     * @param url           URL to check connecting.
     * @param requestMethod Request method.
     * @param query         Query for GET, or request body for POST.
     * @return true if connected, otherwise false.
     */
    fun checkUrl(url: URL, requestMethod: String, query: String?): Boolean {
        var connection: HttpURLConnection? = null

        try {
            // A method other than GET or POST leaves connection null, so the call returns false
            // without any network access.
            when (requestMethod) {
                "GET" -> {
                    connection = openGetConnection(url, query)
                    connection.connect()
                }
                "POST" -> {
                    // For POST the query string serves as the form body, encoded as UTF-8.
                    val postBytes = query?.toByteArray(Charsets.UTF_8)
                    connection = openPostConnection(url, postBytes)
                    connection.outputStream.use { outputStream ->
                        outputStream.write(postBytes)
                    }
                }
            }

            if (connection != null) {
                // Reading responseCode waits for the server's reply, so for POST this is where the
                // request completes.
                return isSuccessCode(connection.responseCode)
            }

            // Default to failure if we have neither a valid connection nor an exception
            return false
        } catch (ex: Exception) {
            Log.e("Maxwell", "Error connecting to URL: ${ex.message}", ex)
            return false
        } finally {
            // Runs on success, on failure and on early return, and releases the connection
            // whenever one was opened.
            connection?.disconnect()
        }
    }

    companion object
}
