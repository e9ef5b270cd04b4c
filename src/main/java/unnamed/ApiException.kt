/*
 * Sealed set of API failures: each subclass builds one message from a request, a response or given
 * text, which becomes both `error` and the Throwable message.
 */
package unnamed

sealed class ApiException(val error: String) : Throwable(error) {

    class RequestFailedException(request: HttpRequest, response: HttpResponse) : ApiException(
        "${response.error}, request: ${request.url}, code: ${response.statusCode}"
    )

    class ResponseErrorException(error: String, val response: HttpResponse) : ApiException(error)

    class ClientErrorException(error: String) : ApiException(error)

    /**
     * Falls back to a status-code message when the response has no error text.
     */
    class ServerErrorException(val response: HttpResponse) : ApiException(
        response.error ?: "Server error, code: ${response.statusCode}"
    )
}
