/*
 * Holds one immutable snapshot of a catch-up form: entered values, which optional fields are
 * shown, validity flags and error messages. By default the form is empty, not loading, hidden and
 * invalid, and currentYear is read once when the object is built.
 */
package fr.telrobex.login.app.view.ui.catchupform

import androidx.annotation.StringRes
import fr.telrobex.login.app.common.utils.getCurrentYear

/**
 * birthDateMillis stays null until a date is set, and each error field holds a string resource id,
 * where null means no message.
 */
data class CatchUpUiState(
    val isLoading: Boolean = false,
    val birthDate: String = "",
    val birthDateMillis: Long? = null,
    val zipCode: String = "",
    val gender: String = "",
    val username: String = "",
    val currentYear: Int = getCurrentYear(),
    val displayBirthDate: Boolean = false,
    val displayZipCode: Boolean = false,
    val displayGender: Boolean = false,
    val isValidUsername: Boolean = false,
    val isValidBirthDate: Boolean = false,
    val isValidZipCode: Boolean = false,
    @StringRes val serverError: Int? = null,
    @StringRes val usernameError: Int? = null,
    @StringRes val genderError: Int? = null,
    @StringRes val zipCodeError: Int? = null,
    @StringRes val birthDateError: Int? = null
)
