/*
 * Renders the password reset form from the view model's UI state and forwards each user action to
 * the model. The default model comes from viewModel with a factory, so it is kept by the owner
 * across recompositions.
 */
package fr.telrobex.login.tv.view.resetPassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.telrobex.login.tv.R
import fr.telrobex.login.tv.design.base.ErrorText
import fr.telrobex.login.tv.design.base.MainContainer
import fr.telrobex.login.tv.design.base.Title
import fr.telrobex.login.tv.design.inputfield.InputField
import fr.telrobex.login.tv.design.label.ButtonLabel
import fr.telrobex.login.tv.di.ResetPasswordViewModelFactory
import fr.telrobex.login.tv.view.common.Loader
import fr.telrobex.login.tv.view.theme.properties.AppTheme
import fr.telrobex.login.tv.view.theme.properties.localLoginButtonLabelTypes

/**
 * Asks for the e-mail of the account whose password is to be reset; on success the model goes on
 * to the mail-sent screen.
 */
@Composable
fun ResetPasswordScreen(
    modifier: Modifier = Modifier,
    model: ResetPasswordViewModel = viewModel(factory = ResetPasswordViewModelFactory(LocalContext.current))
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, so state
    // is read while the screen is visible.
    val uiState by model.getUiState().collectAsStateWithLifecycle()

    MainContainer(modifier = modifier.fillMaxSize()) {
        // The loader is added before the form rather than replacing it, so the form stays composed
        // while loading.
        if (uiState.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Loader()
            }
        }
        Column(
            modifier = Modifier.padding(AppTheme.spacings.aroundSectionSm),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenCompLg),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Title(
                text = stringResource(id = R.string.connect_forgotten_password_button_text),
                modifier = Modifier.fillMaxWidth()
            )
            // The field is controlled: it shows uiState.email and sends each change to
            // onEmailChanged, so the text only changes once the model updates the state; any error
            // marks it in error.
            InputField(
                placeholderText = stringResource(id = R.string.connect_email_placeholder_text),
                isError = uiState.error != null,
                value = uiState.email,
                onValueChange = model::onEmailChanged
            )
            // error holds a string resource id, resolved here; null shows no message.
            uiState.error?.let { ErrorText(text = stringResource(id = it)) }
            Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenCompLg)) {
                ButtonLabel(
                    label = stringResource(id = R.string.mail_sent_back_button_text),
                    type = localLoginButtonLabelTypes.current.tertiary,
                    onClick = model::onBackButtonClick
                )
                ButtonLabel(
                    label = stringResource(id = R.string.connect_validate_button_text),
                    type = localLoginButtonLabelTypes.current.primary,
                    onClick = model::onConfirmButtonClick
                )
            }
        }
    }

    // Keyed on Unit, so sendTemplatePage runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        model.sendTemplatePage()
    }
}
