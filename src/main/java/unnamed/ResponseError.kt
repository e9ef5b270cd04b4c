/*
 * Holds an HTTP response together with the throwable that accompanied it.
 */
package unnamed

class ResponseError(private val response: HttpResponse, private val cause: Throwable)
