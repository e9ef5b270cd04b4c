/*
 * Converts an API LoginCode into display form by splitting the user code into single-character
 * strings and dividing expiresIn by 60.
 */
package fr.telrobex.login.core.data.loginwithcode

import fr.telrobex.login.core.data.model.api.LoginCode
import fr.telrobex.login.core.data.model.displayable.LoginWithCodeDisplayable

class LoginCodeTransformer {
    /**
     * Example: userCode "AB12" becomes ["A","B","1","2"], and expiresIn 600 becomes 10; apiCode
     * and interval are copied unchanged.
     */
    fun toDisplayable(loginWithCode: LoginCode): LoginWithCodeDisplayable =
        LoginWithCodeDisplayable(
            userCode = loginWithCode.userCode.toCharArray().map { it.toString() },
            apiCode = loginWithCode.apiCode,
            expiresIn = loginWithCode.expiresIn / 60,
            interval = loginWithCode.interval
        )
}
