/*
 * Wraps an xm5 and forwards every member to origin except t0, which returns call.
 */
package unnamed

internal class DelegatedHttpRequest(
    private val call: e6b,
    private val origin: xm5,
) : xm5 by origin {
    override fun t0(): e6b = call
}
