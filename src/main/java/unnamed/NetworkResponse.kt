/*
 * Response record defaulting to code 200, zero timings, empty headers and no body.
 */
package unnamed

public data class NetworkResponse(
  val code: Int = 200,
  val requestMillis: Long = 0L,
  val responseMillis: Long = 0L,
  val headers: Headers = Headers.EMPTY,
  val body: ResponseBody? = null,
  val delegate: Any? = null,
)
