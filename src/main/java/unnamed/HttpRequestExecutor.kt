package unnamed

import androidx.annotation.RestrictTo
import com.urbanairship.http.RequestException

/**
 * Interface for executing HTTP requests and parsing the responses.
 *
 * This interface is restricted to be used within the library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface HttpRequestExecutor  {

    /**
     * Executes the request and parses the response with the given parser.
     *
     * @param request The HTTP request to execute.
     * @param parser The parser applied to the server's response.
     * @return The parsed response.
     */
    @Throws(RequestException::class)
    fun <T> execute(request: Request, parser: ResponseParser<T?>): Response<T?>?
}
