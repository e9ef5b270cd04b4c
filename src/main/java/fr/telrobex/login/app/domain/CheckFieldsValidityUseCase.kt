package fr.telrobex.login.app.domain

import fr.telrobex.login.core.utils.validation.BirthDateFieldVerification
import fr.telrobex.login.core.utils.validation.EmailFieldVerification
import fr.telrobex.login.core.utils.validation.GenderFieldVerification
import fr.telrobex.login.core.utils.validation.PasswordFieldVerification
import fr.telrobex.login.core.utils.validation.SubscriptionVerification
import fr.telrobex.login.core.utils.validation.UsernameFieldVerification
import fr.telrobex.login.core.utils.validation.ZipCodeFieldVerification

/**
 * Groups one verifier per form field. Each method takes two steps: the verifier checks the raw
 * text, then the same verifier maps its own result to a message id. A null return means the field
 * passed, so callers can show or clear an error from the result alone.
 */
class CheckFieldsValidityUseCase (
    private val emailFieldVerification: EmailFieldVerification,
    private val birthDateFieldVerification: BirthDateFieldVerification,
    private val passwordFieldVerification: PasswordFieldVerification,
    private val zipCodeFieldVerification: ZipCodeFieldVerification,
    private val genderFieldVerification: GenderFieldVerification,
    private val subscriptionVerification: SubscriptionVerification,
    private val usernameFieldVerification: UsernameFieldVerification
) {

    /**
     * Check if birth date is valid.
     * @return a [StringRes] id corresponding to a message if the date is invalid, or null if valid.
     */
    fun verifyBirthDateValidity(date: String): Int? {
        // Both steps use the birth-date verifier, so the message id always comes from this field's
        // own rules.
        val validity = birthDateFieldVerification.isValidField(date)
        return birthDateFieldVerification.getStringResourceFromErrorMessage(validity)
    }

    /**
     * Check if email is valid.
     * @return a [StringRes] id corresponding to a message if the email is invalid, or null if valid.
     */
    fun verifyEmailValidity(email: String): Int? {
        val validity =  emailFieldVerification.isValidField(email)
        return emailFieldVerification.getStringResourceFromErrorMessage(validity)
    }

    /**
     * Check if gender is valid.
     * @return a [StringRes] id corresponding to a message if the gender is invalid, or null if valid.
     */
    fun verifyGenderValidity(gender: String): Int? {
        val validity =  genderFieldVerification.isValidField(gender)
        return genderFieldVerification.getStringResourceFromErrorMessage(validity)
    }

    /**
     * Check if password is valid.
     * @return a [StringRes] id corresponding to a message if the password is invalid, or null if valid.
     */
    fun verifyPasswordValidity(password: String): Int? {
        val validity =  passwordFieldVerification.isValidField(password)
        return passwordFieldVerification.getStringResourceFromErrorMessage(validity)
    }

    /**
     * Check if subscription option is selected.
     * @return a [StringRes] id corresponding to a message if no option is selected, or null otherwise.
     */
    fun verifySubscriptionValidity(option: String): Int? {
        // The verifier decides which option value counts as no selection; nothing is checked here.
        val validity = subscriptionVerification.isValidField(option)
        return subscriptionVerification.getStringResourceFromErrorMessage(validity)
    }

    /**
     * Check if username is valid.
     * @return a [StringRes] id corresponding to a message if the username is invalid, or null otherwise.
     */
    fun verifyUsernameFieldVerification(option: String): Int? {
        // The option parameter holds the username text and is passed unchanged to the username
        // verifier.
        val validity = usernameFieldVerification.isValidField(option)
        return usernameFieldVerification.getStringResourceFromErrorMessage(validity)
    }


    /**
     * Check if ZIP code is valid.
     * @return a [StringRes] id corresponding to a message if the ZIP code is invalid, or null if valid.
     */
    fun verifyZipCodeValidity(code: String): Int? {
        val validity =  zipCodeFieldVerification.isValidField(code)
        return zipCodeFieldVerification.getStringResourceFromErrorMessage(validity)
    }

}
