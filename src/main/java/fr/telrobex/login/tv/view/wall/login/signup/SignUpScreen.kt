/*
 * Shows the sign-up wall. SignUpScreen collects the view model's UI state and passes it to a
 * layout that holds no state of its own. That layout shows a success view, a loader, or a title
 * above a panel with the code, its timer text and a QR image. The screen asks the model to send
 * the template page once when it enters composition, and asks for a new code for the configured
 * product on every ON_RESUME. A preview draws the layout from fixed sample state, with no view
 * model.
 */
package fr.telrobex.login.tv.view.wall.login.signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.telrobex.login.tv.R
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.tv.design.base.MainContainer
import fr.telrobex.login.tv.design.base.Title
import fr.telrobex.login.tv.view.common.Loader
import fr.telrobex.login.tv.view.connect.ConnectionSuccess
import fr.telrobex.login.tv.view.theme.properties.AppTheme
import fr.telrobex.login.tv.view.utils.OnLifecycleEvent
import fr.telrobex.login.tv.view.wall.login.LoginWithCodeUiState
import fr.telrobex.login.tv.view.wall.panel.RowPanel

@Composable
internal fun SignUpScreen(
    modifier: Modifier = Modifier,
    model: SignUpWithCodeViewModel = viewModel(factory = SignUpWithCodeViewModelFactory(LocalContext.current)),
) {
    // Collection pauses while the lifecycle is below STARTED, so the layout only recomposes from
    // states emitted while the screen is visible.
    val response by model.uiState.collectAsStateWithLifecycle()
    SignUpLayout(modifier, response)

    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition caused by a new state.
    LaunchedEffect(Unit) {
        model.sendTemplatePage()
    }

    // A fresh code is requested each time the screen comes back to the foreground
    OnLifecycleEvent { _, event ->
        when (event) {
            // The product is read from LoginManager.config at each resume. Other events fall
            // through to Unit, so pausing or stopping does not touch the model from here.
            Lifecycle.Event.ON_RESUME -> model.refreshCode(LoginManager.config.product.appProduct)
            else -> Unit
        }
    }
}

@Composable
@Preview(heightDp = 540, widthDp = 960)
fun PreviewSignUpScreen() {
    // isLoading is not set here and keeps the constructor default, which decides whether the
    // preview shows the loader or the panel.
    SignUpLayout(
        state = LoginWithCodeUiState(
            isManualSignInVisible = false,
            isSuccess = false,
            timerText = "Ce code est valable 7 minutes. À l’expiration, un nouveau code sera généré automatiquement.",
            code = "123456",
            qrCode = R.drawable.qr_code_sign_up,
        ),
    )
}

@Composable
private fun SignUpLayout(
    modifier: Modifier = Modifier,
    state: LoginWithCodeUiState,
) {
    MainContainer(modifier = modifier.fillMaxSize()) {
        // Success is checked first, so a state with both isSuccess and isLoading true shows
        // ConnectionSuccess, not the loader.
        if (state.isSuccess) {
            ConnectionSuccess()
        } else if (state.isLoading) {
            Loader(Modifier.align(Alignment.Center))
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(all = AppTheme.spacings.aroundSectionSm),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenSection2xl),
                horizontalAlignment = Alignment.Start,
            ) {
                Title(
                    text = stringResource(R.string.sign_up_title),
                    modifier = Modifier.fillMaxWidth(),
                )

                // The timer text is used as the hint above the code. The QR size is fixed at 130
                // dp, whatever the screen size.
                RowPanel(
                    enterCodeHint = state.timerText,
                    enterCode = state.code,
                    qrCodeSize = 130.dp,
                    spacing = AppTheme.spacings.betweenCompXl,
                    scanQrCodeText = stringResource(R.string.signup_step1_description),
                    qrCodeRes = state.qrCode,
                )
            }
        }
    }
}
