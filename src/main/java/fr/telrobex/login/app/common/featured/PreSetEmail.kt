/*
 * Prefills an implementer's email input with a known address.
 */
package fr.telrobex.login.app.common.featured

import fr.telrobex.login.app.design.molecule.input.LoginTextInput

interface PreSetEmail {
    val email: LoginTextInput

    fun initEmailWith(userMail: String) {
        // An empty address leaves the field's current text untouched.
        if (userMail != "") {
            email.setText(userMail)
        }
    }
}
