/*
 * Immutable value pairing an identifier and token with an expiry time in milliseconds.
 */
package unnamed

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class AuthToken(
  val identifier: String,
  val token: String,
  val expirationDateMillis: Long,
)
