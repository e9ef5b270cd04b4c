/*
 * Builds the stateless signup form in Jetpack Compose: every field reads its value, error and
 * validity from a RegisterUiState, and each edit or selection is reported through the matching
 * callback rather than stored locally. The caller must feed the updated state back in for changes
 * to appear. Content stacks the email, password, gender, birth date, zip code, newsletter and
 * terms sections in a fixed vertical order. The submit button hands the entered credentials to
 * autofill before calling onSignupClicked.
 */
package fr.telrobex.login.app.view.ui.signup

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.platform.LocalAutofillManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.FtvTheme
import fr.telrobex.login.app.view.ui.common.BirthDatePicker
import fr.telrobex.login.app.view.ui.common.ButtonLabel
import fr.telrobex.login.app.view.ui.common.Divider
import fr.telrobex.login.app.view.ui.common.ExtendableCguCard
import fr.telrobex.login.app.view.ui.common.RadioButtons
import fr.telrobex.login.app.view.ui.common.WarningAlertUiState
import fr.telrobex.login.app.view.ui.common.inputtextfield.EmailTextField
import fr.telrobex.login.app.view.ui.common.inputtextfield.PasswordTextField
import fr.telrobex.login.app.view.ui.common.inputtextfield.ZipCodeTextField

/**
 * Upper bound enforced by the zip code input filter in Content, e.g. "75001" (5 digits) passes
 * while "750012" is rejected.
 */
const val ZIP_CODE_MAX_LENGTH = 5

@Composable
fun Content(
    state: RegisterUiState,
    onEmailValueChanged: (String) -> Unit,
    onPasswordValueChanged: (String) -> Unit,
    onBirthDateValueChanged: (Long?) -> Unit,
    onZipCodeValueChanged: (String) -> Unit,
    onGenderSelected: (String) -> Unit,
    onNewLetterOptionSelected: (String) -> Unit,
    onSignupClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both managers are captured here during composition so the button's onClick lambda, which
    // runs outside composition, can still use them.
    val focusManager = LocalFocusManager.current
    val autofillManager = LocalAutofillManager.current

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The EmailAddress content type lets the autofill service recognise this field and offer
        // stored addresses.
        EmailTextField(
            value = state.email,
            errorMessage = state.emailError,
            modifier = Modifier.semantics { contentType = ContentType.EmailAddress },
            isValid = state.isValidEmail,
            warningAlert = state.emailWarning?.let {
                // Rebuilds the alert from state.emailWarning, reusing its message and close action
                // and drawing its button through buildWarningAlertButton; when emailWarning is
                // null, no alert is passed to the field.
                WarningAlertUiState(
                    message = it.message,
                    onCloseAction = it.onCloseAction,
                    firstButton = { it.buildWarningAlertButton() },
                )
            },
            onValueChange = onEmailValueChanged
        )
        // Tagging the field as NewPassword rather than a plain password tells autofill that this
        // is a new credential to save. ImeAction.Next moves the keyboard action forward instead of
        // submitting.
        PasswordTextField(
            text = state.password,
            errorRes = state.passwordError,
            isValid = state.isValidPassword,
            modifier = Modifier
                .padding(top = 12.dp)
                .semantics { contentType = ContentType.NewPassword },
            passwordUiState = state.passwordRulesUiState,
            onPasswordValueChanged = onPasswordValueChanged,
            options = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next
            ),
            type = ContentType.NewPassword
        )

        GenderBloc(
            selectedOption = state.gender,
            errorRes = state.genderError,
            modifier = Modifier.padding(top = 24.dp),
            onGenderSelected = onGenderSelected,
        )
        // maxYear comes from state.currentYear, so the picker's year range is capped at the year
        // the state provides.
        BirthDatePicker(
            date = state.birthDate,
            errorRes = state.birthDateError,
            isError = state.isValidBirthDate,
            maxYear = state.currentYear,
            onValueChanged = onBirthDateValueChanged,
            modifier = Modifier.padding(top = 12.dp)
        )

        // Edits are filtered before reaching the callback: "7500a" fails isDigitsOnly and "750011"
        // exceeds the length limit, so both are dropped. Because the field shows state.zipCode, a
        // dropped edit leaves the displayed text unchanged.
        ZipCodeTextField(
            label = stringResource(R.string.ftv_login_my_zip_code),
            text = state.zipCode,
            modifier = Modifier.padding(top = 12.dp),
            error = state.zipCodeError,
            isValid = state.isValidZipCode,
            onValueChanged = {
                if (TextUtils.isDigitsOnly(it) && it.length <= ZIP_CODE_MAX_LENGTH) {
                    onZipCodeValueChanged(it)
                }
            },
        )

        Divider(modifier = Modifier.padding(top = 24.dp))
        NewsLetterBloc(
            errorRes = state.yesNoError,
            modifier = Modifier
                .padding(top = 24.dp)
                ,
            selectedOption = state.newsLetterYesNo,
            onOptionSelected = onNewLetterOptionSelected,
        )
        Divider(Modifier.padding(top = 18.dp))
        ExtendableCguCard(
            title = stringResource(R.string.ftv_login_register_condition_title),
            text = stringResource(R.string.ftv_login_condition_text)
        )
        val buttonText = stringResource(R.string.ftv_login_ok_button_register)
        // The order matters: commit first so autofill sees the fields while they still hold their
        // values, then clear focus to close the keyboard, and only then trigger submission.
        // autofillManager can be null, hence the safe call.
        ButtonLabel(text = buttonText, modifier = Modifier.padding(top = 24.dp),
            onClick = {
                // Let autofill save the entered credentials before submitting
                autofillManager?.commit()
                focusManager.clearFocus()
                onSignupClicked()
            })
    }
}

/**
 * Shows the newsletter yes/no choice on a tinted background, followed by a fixed, non-expandable
 * description card. The options are the localized label strings, not keys, so selectedOption and
 * the value passed to onOptionSelected are expressed in that same label text.
 */
@Composable
fun NewsLetterBloc(
    errorRes: Int?, selectedOption: String,
    onOptionSelected: (String) -> Unit, modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(FtvTheme.colors.bgNeutralWeakerEnabled),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.ftv_login_yesno_button_register_text),
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            style = FtvTheme.typography.labelSmallBold,
        )
        listOf(
            stringResource(R.string.ftv_login_yes),
            stringResource(R.string.ftv_login_no)
        ).also { options ->
            RadioButtons(
                options = options,
                selection = selectedOption,
                errorMessage = errorRes?.let {
                    // The string resource is resolved only when an error id is present; a null
                    // errorRes gives a null message, meaning no error is shown.
                    stringResource(it)
                },
                onSelect = onOptionSelected
            )
        }

        ExtendableCguCard(
            title = null,
            text = stringResource(R.string.ftv_login_subscribe_newsletter_description),
            expandable = false
        )
    }
}

/**
 * Lays out the gender label and the female/male radio choice. As in NewsLetterBloc, the options
 * and selectedOption are localized label text, and errorRes is converted to a message only when it
 * is non-null.
 */
@Composable
fun GenderBloc(
    selectedOption: String,
    errorRes: Int?,
    onGenderSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.ftv_login_gender),
                color = FtvTheme.colors.fgNeutralStrongStatic,
                style = FtvTheme.typography.labelSmallRegular,
            )
            listOf(
                stringResource(R.string.ftv_login_female_gender),
                stringResource(R.string.ftv_login_male_gender)
            ).also { options ->
                RadioButtons(
                    options = options,
                    selection = selectedOption,
                    errorMessage = errorRes?.let {
                        stringResource(it)
                    },
                    onSelect = onGenderSelected
                )
            }
        }
    }
}

/**
 * Renders the warning's action button only when firstButtonLabel is set; otherwise nothing is
 * emitted and the alert has no button. Clicking it runs firstButtonAction.
 */
@Composable
private fun WarningAlertUiState.buildWarningAlertButton() {
    firstButtonLabel?.let { label ->
        ButtonLabel(
            text = stringResource(label),
            backgroundColor = FtvTheme.colors.bgWarningStrongerEnabled,
            textColor = FtvTheme.colors.fgWarningStrongerEnabled,
            textStyle = FtvTheme.typography.bodyMediumRegular,
            onClick = firstButtonAction,
        )
    }
}
