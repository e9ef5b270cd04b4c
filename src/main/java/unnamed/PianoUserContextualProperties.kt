/*
 * Value holder for a user's site, id, login status and supplier id.
 */
package unnamed

data class PianoUserContextualProperties(
    val site: Int,
    val userId: String?,
    val visitorLoginStatus: String,
    val sfrSupplierId: String?
)
