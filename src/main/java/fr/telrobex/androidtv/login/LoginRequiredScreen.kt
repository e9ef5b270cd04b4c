/*
 * Shows a full-screen dialog that asks the user to sign in, sign up or do it later, with its title
 * and subtitle read from the view model's state flow. Sign-in and sign-up clicks go straight to
 * the view model. The do-it-later button first notifies the view model and then calls the
 * navigation callback. Screen tracking runs once when the screen enters composition.
 */
package fr.telrobex.androidtv.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonState
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.DialogButtonState
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.DialogContent
import kotlinx.collections.immutable.persistentListOf
import org.koin.androidx.compose.koinViewModel

/**
 * The model comes from Koin by default, and the default navigation callback does nothing, so a
 * caller must pass one for do-it-later to leave the screen.
 */
@Composable
fun LoginRequiredScreen(
    modifier: Modifier = Modifier,
    model: LoginRequiredViewModel = koinViewModel(),
    goToMainRootScreen: () -> Unit = ::doNothing,
) {
    // Collection pauses while the lifecycle is below STARTED, and the latest state is picked up
    // again on resume.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    LoginRequiredDialog(
        title = uiState.title,
        subtitle = uiState.subtitle,
        modifier = modifier,
        onSignIn = model::onSignInButtonClicked,
        onSignUp = model::onSignUpButtonClicked,
        onDoItLater = { handleDoItLater(model, goToMainRootScreen) },
    )

    // Keyed on Unit, so tracking runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.trackScreen()
    }

    // With enabled set to false, this handler never intercepts back presses, so they fall through
    // to other handlers.
    BackHandler(enabled = false) {
        onBackIgnored()
    }
}

@Composable
private fun LoginRequiredDialog(
    title: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
    onSignIn: () -> Unit = ::emptySignInAction,
    onSignUp: () -> Unit = ::emptySignUpAction,
    onDoItLater: () -> Unit = ::emptyDoItLaterAction,
) {
    // Buttons appear in list order: sign up, sign in, then do it later, all in the secondary
    // style.
    DialogContent(
        title = title,
        message = subtitle,
        buttons = persistentListOf(
            DialogButtonState(
                label = stringResource(R.string.login_required_dialog_sign_up_button),
                onClick = onSignUp,
                state = ButtonState.Secondary,
            ),
            DialogButtonState(
                label = stringResource(R.string.login_required_dialog_sign_in_button),
                onClick = onSignIn,
                state = ButtonState.Secondary,
            ),
            DialogButtonState(
                label = stringResource(R.string.login_required_dialog_do_it_later_button),
                onClick = onDoItLater,
                state = ButtonState.Secondary,
            ),
        ),
        modifier = modifier
            .fillMaxSize(),
    )
}

private fun doNothing() {}

private fun handleDoItLater(model: LoginRequiredViewModel, goToMainRootScreen: () -> Unit) {
    // The view model hears the click before the caller is asked to navigate away.
    model.onDoItLaterButtonClicked()
    goToMainRootScreen()
}

@Suppress("EmptyFunctionBlock")
private fun emptySignInAction() {}

@Suppress("EmptyFunctionBlock")
private fun emptySignUpAction() {}

@Suppress("EmptyFunctionBlock")
private fun emptyDoItLaterAction() {}

private fun onBackIgnored() {}

@Preview(widthDp = 940, heightDp = 520)
@Composable
private fun LoginRequiredScreenPreview() {
    // Only the title is given and the subtitle is null, so all three buttons use the empty default
    // actions.
    LoginRequiredDialog(
        title = "Pour regarder votre vidéo : connectez-vous ou créez votre compte gratuitement.",
        subtitle = null,
    )
}
