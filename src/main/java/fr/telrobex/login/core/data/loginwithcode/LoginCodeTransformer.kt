package fr.telrobex.login.core.data.loginwithcode

import fr.telrobex.login.core.data.model.api.LoginCode
import fr.telrobex.login.core.data.model.displayable.LoginWithCodeDisplayable

class LoginCodeTransformer {
    fun toDisplayable(loginWithCode: LoginCode): LoginWithCodeDisplayable =
        LoginWithCodeDisplayable(
            userCodeChars = loginWithCode.userCode.toCharArray().map { it.toString() },
            apiCode = loginWithCode.apiCode,
            minutesBeforeExpire = loginWithCode.expiresIn / 60,
            interval = loginWithCode.interval
        )
}
