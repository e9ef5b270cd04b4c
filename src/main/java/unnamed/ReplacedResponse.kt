/*
 * Builds a response that copies headers, version, timestamps and status from another response but
 * reads its body from a given byte array.
 */
package unnamed

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Response that keeps the metadata of [origin] but serves [body] as its content.
 */
@OptIn(InternalAPI::class)
public class ReplacedResponse(
    override val call: HttpClientCall,
    body: ByteArray,
    origin: HttpResponse,
) : HttpResponse() {
    /**
     * This Job has no parent, so cancelling it does not cancel the origin response's job.
     */
    private val job: CompletableJob = Job()

    override val headers: Headers = origin.headers
    override val version: HttpProtocolVersion = origin.version
    override val requestTime: GMTDate = origin.requestTime
    override val responseTime: GMTDate = origin.responseTime
    override val status: HttpStatusCode = origin.status
    /**
     * Adding the job replaces the origin's Job element in the combined context.
     */
    override val coroutineContext: CoroutineContext = origin.coroutineContext + job
    /**
     * The channel is created once at construction, and every read of content returns that same
     * channel.
     */
    override val content: ByteReadChannel = ByteReadChannel(body)
}
