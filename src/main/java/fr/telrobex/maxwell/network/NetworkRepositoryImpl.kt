/*
 * Sends one GET or POST request through a Firebase Performance-instrumented HttpURLConnection and
 * reports whether the server answered with a 2xx status. connect picks a companion builder by
 * method: GET puts the query in the URL, and POST writes it as a UTF-8 form body. Both builders
 * disable caching and set 20-second connect and read timeouts. Any exception is logged and turned
 * into false, and the connection is disconnected in finally whatever the outcome.
 */
package fr.telrobex.maxwell.network

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

class NetworkRepositoryImpl : NetworkRepository {
    override fun connect(url: URL, requestMethod: String, query: String?): Boolean {
        var urlConnection: HttpURLConnection? = null
        return try {
            // Any method other than GET or POST leaves urlConnection null, so connect returns
            // false without sending a request.
            if (requestMethod == METHOD_GET) {
                urlConnection = buildGetConnection(url, query)
                urlConnection.connect()
            } else if (requestMethod == METHOD_POST) {
                val postData = query?.toByteArray(Charsets.UTF_8)
                urlConnection = buildPostConnection(url, postData)
                // POST needs a non-null query: with null, postData!! throws and the catch returns
                // false.
                urlConnection.outputStream.use { os ->
                    os.write(postData!!)
                }
            }
            urlConnection != null && isSuccessCode(urlConnection.responseCode)
        } catch (e: Exception) {
            Log.e(TAG, "Error connecting to URL: " + e.message, e)
            false
        } finally {
            // Runs after both success and failure, so the connection is released before the result
            // is returned.
            urlConnection?.disconnect()
        }
    }

    companion object {
        private const val TIMEOUT_MS = 20000
        private const val METHOD_GET = "GET"
        private const val METHOD_POST = "POST"
        private const val TAG = "Maxwell"

        private fun buildGetConnection(url: URL, query: String?): HttpURLConnection {
            // The URL is rebuilt from protocol, host, port and path only. Its user info, existing
            // query and fragment are not carried over.
            val urlStatistics = URI(url.protocol, null, url.host, url.port, url.path, query, null).toURL()
            val connection: HttpURLConnection =
                FirebasePerfUrlConnection.instrument(urlStatistics.openConnection()) as HttpURLConnection
            connection.requestMethod = METHOD_GET
            connection.useCaches = false
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            return connection
        }

        private fun buildPostConnection(url: URL, postData: ByteArray?): HttpURLConnection {

            val connection: HttpURLConnection =
                FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.requestMethod = METHOD_POST
            connection.doOutput = true
            connection.useCaches = false
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.setRequestProperty("Content-Length", postData?.size.toString())
            return connection
        }

        private fun isSuccessCode(statusCode: Int): Boolean {
            val OK_HTTP = 2
            // Integer division keeps only the status class: 204 / 100 = 2 counts as success, while
            // 301 / 100 = 3 does not.
            return statusCode / 100 == OK_HTTP
        }
    }
}
