/*
 * Abstracts sending one HTTP request with a chosen method, headers, body and redirect policy, and
 * turning the reply into a typed Response through the caller's ResponseParser.
 */
package unnamed

import android.net.Uri
import com.urbanairship.http.RequestException
import java.io.IOException

interface RequestExecutor {
    @Throws(RequestException::class, IOException::class)
    fun <T> performRequest(
        url: Uri,
        method: String,
        headers: Map<String, String>,
        body: RequestBody,
        followRedirects: Boolean,
        parser: ResponseParser<T>
    ): Response<T>
}
