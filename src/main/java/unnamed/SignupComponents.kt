/*
 * Builds the signup form as stateless Compose UI. Every field reads its value, editability and
 * error from one RegisterUiState, and every user edit goes back out through a callback instead of
 * being stored here. Content stacks the email, password, gender, birth date, zip code and
 * newsletter sections, then the terms card and the signup button, in a single column. GenderBloc
 * and NewsLetterBloc each pair a title with a two-choice RadioGroup built from string resources
 * and turn an optional error resource id into text. The zip code filter and the signup click
 * handler are the only places that add logic of their own.
 */
package unnamed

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

/**
 * The caller owns the state. No field keeps a copy, so an edit only appears once the caller
 * updates RegisterUiState and Content recomposes with it.
 */
@Composable
fun Content(
    state: RegisterUiState,
    onEmailValueChanged: (String) -> Unit,
    onPasswordValueChanged: (String) -> Unit,
    onBirthDateValueChanged: (Long) -> Unit,
    onZipCodeValueChanged: (String) -> Unit,
    onGenderSelected: (String?) -> Unit,
    onNewLetterOptionSelected: (String?) -> Unit,
    onSignupClicked: () -> Unit,
    modifier: Modifier = Modifier) {
    // Both locals are read here during composition because `.current` is a composable getter and
    // cannot be called inside the click lambda. They are used only by the signup button.
    val autofill = LocalAutofillManager.current
    val focusManager = LocalFocusManager.current

    Column(modifier = modifier.fillMaxWidth()) {
        // The email error object is mapped to an ErrorState. Its trailing action button is built
        // only when actionLabelRes is non-null; otherwise the trailing content draws nothing.
        EmailInput(
            defaultEmail = state.email,
            errorMsg = state.emailErrorMsg,
            isEditable = state.isEmailEditable,
            errorState =
                    state.emailErrorState?.let { errObj ->
                        ErrorState(
                            messageRes = errObj.messageRes,
                            onDismiss = errObj.onDismiss,
                            trailingContent = {
                                errObj.actionLabelRes?.let { labelRes ->
                                    PrimaryButton(
                                        text = stringResource(id = labelRes),
                                        bgColor = AppTheme.colors.errorActionBackground,
                                        textColor = AppTheme.colors.errorActionText,
                                        textStyle = AppTheme.typography.buttonSmall,
                                        onClick = errObj.onActionClick
                                    )
                                }
                            }
                        )
                    },
            onEmailChanged = onEmailValueChanged,
            modifier =
                    Modifier.semantics { contentType = ContentType.EmailAddress }
        )
        // NewPassword is set both in semantics and as autofillType, which tells autofill that a
        // password is being created rather than entered for login. ImeAction.Next makes the
        // keyboard action move on instead of submitting.
        PasswordTextField(
            defaultPassword = state.password,
            errorMsg = state.passwordErrorMsg,
            isEditable = state.isPasswordEditable,
            modifier = Modifier
                .padding(top = 12.dp)
                .semantics { contentType = ContentType.NewPassword },
            errorState = state.passwordErrorState,
            onPasswordChanged = onPasswordValueChanged,
            imeOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next
            ),
            autofillType = ContentType.NewPassword
        )
        GenderBloc(
            modifier = Modifier.padding(top = 24.dp),
            selectedOption = state.gender,
            errorLabelResId = state.genderErrorLabelResId,
            onGenderSelected = onGenderSelected
        )
        BirthDatePicker(
            modifier = Modifier.padding(top = 12.dp),
            birthTimeStamp = state.birthDate,
            errorState = state.birthDateErrorState,
            isEditable = state.isBirthDateEditable,
            errorLabelResId = state.birthDateErrorLabelResId,
            onBirthDateChanged = onBirthDateValueChanged
        )

        // Input that fails either check is dropped without calling onZipCodeValueChanged, so
        // state.zipCode, and with it the shown value, stays as it was. For example, from "7501",
        // typing "a" gives "7501a", which the digit check rejects. Typing "2" gives "75012", which
        // passes. Typing "1" after that gives "750121", which the length check rejects.
        zipCodeTextField(
            zipCode = state.zipCode,
            zipCodeErrorMsg = state.zipCodeErrorMsg,
            isEditable = state.isZipCodeEditable,
            // Only digits are accepted, at most 5 of them
            onNewZipCode = {  zipcode ->
                if (!TextUtils.isDigitsOnly(zipcode)) {
                    // This return leaves only the lambda, not Content.
                    return@zipCodeTextField
                }
                if (zipcode.length > 5) {
                    return@zipCodeTextField
                }
                onZipCodeValueChanged(zipcode)
            },
            label = stringResource(id = R.string.zip_code_label),
            modifier = Modifier.padding(top = 12.dp)
        )

        // The two dividers set the newsletter section apart from the fields above and the terms
        // card below.
        Divider(modifier = Modifier.padding(top = 24.dp))
        NewsLetterBloc(
            selectedOption = state.newsletterOption,
            errorLabelResId = state.newsletterErrorLabelResId,
            onOptionSelected = onNewLetterOptionSelected,
            modifier = Modifier.padding(top = 24.dp)
        )
        Divider(modifier = Modifier.padding(top = 18.dp))

        ExtendableCguCard(
            title = stringResource(id = R.string.terms_title),
            text = stringResource(id = R.string.terms_text)
        )

        // The order matters. Committing autofill first ends the autofill session so the entered
        // email and new password can be saved. Clearing focus then ends the active edit and hides
        // the keyboard. Only after both does onSignupClicked run. If autofill is null, the commit
        // is skipped.
        PrimaryButton(stringResource(id = R.string.signup_button), modifier = Modifier.padding(top = 24.dp)) {
            // TODO Check if it is really necessary.
            autofill?.commit()
            focusManager.clearFocus()
            onSignupClicked()
        }
    }
}

/**
 * Lays out a title above a radio group whose two options are rebuilt from string resources on each
 * composition, always in the same order.
 */
@Composable
fun GenderBloc(selectedOption: String,
               errorLabelResId: Int?,
               onGenderSelected: (String?) -> Unit,
               modifier: Modifier = Modifier
) {
    Row(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.gender_title),
                color = AppTheme.colors.titleText,
                style = AppTheme.typography.titleSmall,
            )

            // The error resource id is resolved to text only when it is non-null; a null id passes
            // a null error.
            RadioGroup(
                options = listOf(
                    stringResource(id = R.string.gender_first_option),
                    stringResource(id = R.string.gender_second_option),
                ),
                selected = selectedOption,
                error = errorLabelResId?.let { stringResource(id = it) },
                onItemSelected = onGenderSelected,
            )
        }
    }
}

/**
 * Follows the same title-plus-radio-group pattern as GenderBloc, drawn on the card background with
 * spacing taken from the theme.
 */
@Composable
fun NewsLetterBloc(errorLabelResId: Int?, selectedOption: String, onOptionSelected: (String?) -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier
        .fillMaxWidth()
        .background(AppTheme.colors.cardBackground),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
        horizontalAlignment = Alignment.Start) {
        Text(
            text = stringResource(id = R.string.newsletter_title),
            color = AppTheme.colors.cardTitleText,
            style = AppTheme.typography.bodyBold,
        )
        RadioGroup(
            options = listOf(
                stringResource(id = R.string.newsletter_first_option),
                stringResource(id = R.string.newsletter_second_option)
            ),
            selected = selectedOption,
            error = errorLabelResId?.let { stringResource(id = it) },
            onItemSelected = onOptionSelected
        )
        // Reuses the terms card to show the newsletter notice under the choices, with no title and
        // isExtendable set to false.
        ExtendableCguCard(
            title = null,
            text = stringResource(id = R.string.newsletter_notice),
            isExtendable = false
        )
    }
}
