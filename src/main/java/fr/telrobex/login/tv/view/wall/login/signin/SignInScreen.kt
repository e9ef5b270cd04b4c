/*
 * Builds the TV sign-in screen, which shows a login code and a QR code, sometimes next to a manual
 * sign-in button. SignInScreen collects the view model's UI state and passes it to the stateless
 * SignInWithCodeScreen, which picks one of four displays from the state's flags. The view model is
 * asked once to send its template page, and to refresh the code on each resume, so a new code is
 * requested whenever the screen comes back to the foreground. The two previews drive the stateless
 * screen with fixed states at 960×540.
 */
package fr.telrobex.login.tv.view.wall.login.signin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Text
import com.telrobex.login.tv.R
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.tv.design.base.MainContainer
import fr.telrobex.login.tv.design.base.Title
import fr.telrobex.login.tv.design.label.ButtonLabel
import fr.telrobex.login.tv.view.common.Loader
import fr.telrobex.login.tv.view.connect.ConnectionSuccess
import fr.telrobex.login.tv.view.theme.properties.AppTheme
import fr.telrobex.login.tv.view.theme.properties.localLoginButtonLabelTypes
import fr.telrobex.login.tv.view.utils.OnLifecycleEvent
import fr.telrobex.login.tv.view.wall.login.LoginWithCodeUiState
import fr.telrobex.login.tv.view.wall.panel.PanelQrCodeAndTvCode
import fr.telrobex.login.tv.view.wall.panel.RowPanel

/**
 * Entry point that links the view model to the UI; by default the model comes from viewModel with
 * a factory built from the current Context.
 */
@Composable
fun SignInScreen(
    modifier: Modifier = Modifier,
    model: SignInViewModel =
        viewModel(
            factory = SignInWithCodeViewModelFactory(LocalContext.current),
        ),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below its minimum active
    // state, STARTED by default, so state updates are not handled in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // remember keyed on model keeps one function reference per model instance across
    // recompositions, so callers are not handed a new lambda on every recomposition.
    val onManualSignInClick = remember(model) { model::onManualSignInButtonClick }
    SignInWithCodeScreen(
        modifier = modifier,
        state = uiState,
        onManualSignInClick = onManualSignInClick,
    )
    // Keyed on Unit, so it runs once when this composable enters composition, not on
    // recomposition; it only runs again if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) { model.sendTemplatePage() }
    // Only ON_RESUME does anything; every other lifecycle event falls into the empty else branch.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME ->
                model.refreshCode(LoginManager.config.product.appProduct)

            else -> {
            }
        }
    }
}

/**
 * Stateless, so it can be previewed and tested with any state. Branch order sets priority: a state
 * with both isSuccess and isLoading true shows ConnectionSuccess, and the manual layout appears
 * only when neither flag is set.
 */
@Composable
fun SignInWithCodeScreen(
    modifier: Modifier = Modifier,
    state: LoginWithCodeUiState,
    onManualSignInClick: () -> Unit,
) {
    MainContainer(modifier = modifier.fillMaxSize()) {
        when {
            state.isSuccess -> ConnectionSuccess()
            state.isLoading -> Loader(modifier = Modifier.align(Alignment.Center))
            state.isManualSignInVisible -> SignInManualScreen(
                state = state,
                onManualSignInClick = onManualSignInClick,
            )
            else -> SignInNoManualScreen(state = state)
        }
    }
}

@Preview(
    group = "signInWithCode",
    name = "default",
    widthDp = 960,
    heightDp = 540,
)
@Composable
fun SignInWithCodeScreenPreview() {
    // Differs from the manual preview only in its first constructor argument, false here and true
    // there.
    SignInWithCodeScreen(
        state = LoginWithCodeUiState(
            false,
            "Ce code est valable 7 minutes. À l’expiration, un nouveau code sera généré automatiquement.",
            "123456",
            R.drawable.qr_code_sign_in,
        ),
        onManualSignInClick = { },
    )
}

@Preview(
    group = "signInWithCode",
    name = "manual",
    widthDp = 960,
    heightDp = 540,
)
@Composable
fun SignInWithCodeManualScreenPreview() {
    SignInWithCodeScreen(
        state = LoginWithCodeUiState(
            true,
            "Ce code est valable 7 minutes. À l’expiration, un nouveau code sera généré automatiquement.",
            "123456",
            R.drawable.qr_code_sign_in,
        ),
        onManualSignInClick = { },
    )
}

/**
 * Layout without the manual option: a title above one RowPanel that holds the scan instruction,
 * the timer hint, the code and a 130 dp QR code.
 */
@Composable
private fun SignInNoManualScreen(state: LoginWithCodeUiState) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.spacings.aroundSectionSm),
        verticalArrangement = Arrangement.spacedBy(space = AppTheme.spacings.betweenSection2xl),
        horizontalAlignment = Alignment.Start,
    ) {
        Title(
            text = stringResource(id = R.string.connect_title),
            modifier = Modifier.fillMaxWidth(),
        )
        RowPanel(
            modifier = Modifier.fillMaxSize(),
            enterCodeHint = state.timerText,
            scanQrCodeText = stringResource(R.string.sign_in_with_code_step_1_title),
            enterCode = state.code,
            qrCodeRes = state.qrCode,
            qrCodeSize = 130.dp,
            spacing = AppTheme.spacings.betweenCompXl,
        )
    }
}

/**
 * Layout with the manual option: the code panel and the manual sign-in panel sit side by side,
 * split by an "or" separator.
 */
@Composable
private fun SignInManualScreen(
    state: LoginWithCodeUiState,
    onManualSignInClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.spacings.aroundSectionSm),
        verticalArrangement = Arrangement.spacedBy(space = AppTheme.spacings.betweenSectionXs),
        horizontalAlignment = Alignment.Start,
    ) {
        Title(
            text = stringResource(id = R.string.connect_title),
            modifier = Modifier.fillMaxWidth(),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                AppTheme.spacings.betweenComp2xl,
                Alignment.CenterHorizontally,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both side panels use weight 1f, so they share the width left after the separator
            // equally.
            PanelQrCodeAndTvCode(
                modifier = Modifier.weight(1f),
                dynamicTime = state.timerText,
                tvCode = state.code,
                qrCodeImage = state.qrCode,
                panelWidth = 100.dp,
                betweenColumns = AppTheme.spacings.betweenCompLg,
            )
            Separator()
            RightPanel(
                modifier = Modifier.weight(1f),
                onManualSignInClick = onManualSignInClick,
            )
        }
    }
}

/**
 * A vertical "or" marker made of a divider, a label and another divider, centered on one another.
 */
@Composable
private fun Separator(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxHeight()
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenCompSm),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VerticalDivider()
        Text(
            text = stringResource(R.string.or_separator),
            color = AppTheme.colorScheme.textColorPrimary,
            style = AppTheme.typography.headlineTitle3,
        )
        VerticalDivider()
    }
}

/**
 * Manual sign-in column: a centered title above a secondary-style button that calls
 * onManualSignInClick.
 */
@Composable
private fun RightPanel(
    modifier: Modifier = Modifier,
    onManualSignInClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.aroundComp3xl),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.manual_connexion_title),
            color = AppTheme.colorScheme.textColorPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyLargeBold,
        )
        ButtonLabel(
            stringResource(R.string.sign_in_with_code_button_text),
            localLoginButtonLabelTypes.current.secondary,
            onClick = onManualSignInClick,
        )
    }
}

@Composable
private fun VerticalDivider(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier
            .width(1.dp)
            .height(150.dp)
            .background(color = AppTheme.colorScheme.verticalDividerColor),
    )
}
