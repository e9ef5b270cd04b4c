/*
 * Declares two suspend reset calls: one by email, one by new password plus reset token, both
 * returning nullable results.
 */
package fr.telrobex.login.core.data.register.web

import fr.telrobex.login.core.data.model.displayable.ResetDisplayable

interface ResetPasswordRepository {
    suspend fun postResetPasswordForThisEmail(email: String): ResetDisplayable?
    suspend fun postResetPasswordWithThisPassword(password: String, passwordResetToken: String): ResetDisplayable?
}
