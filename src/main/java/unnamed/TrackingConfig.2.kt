/*
 * Holds an integer id paired with a domain string, compared by value.
 */
package unnamed

data class TrackingConfig(
    val id: Int,
    val domain: String,
)
