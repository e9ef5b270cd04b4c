/*
 * Formats the token's access token as an HTTP Bearer authorization header value.
 */
package unnamed

import fr.telrobex.login.core.domain.Token

fun Token.toBearerHeader(): String {
   return "Bearer ${accessToken()}"
}
