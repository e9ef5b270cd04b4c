/*
 * Draws a registration form whose contents come entirely from the view model's UI state flow, and
 * sends every user edit and action back to view model methods. A Scaffold holds a top bar linked
 * to the body's nested scrolling. The body shows either a centered loader or the header and form.
 * Success and warning alerts are drawn on top of either one, and each is dismissed through its own
 * view model handler.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegisterScreen(
    modifier: Modifier = Modifier,
    viewModel: RegisterUserViewModel,
    onCloseClicked: () -> Unit
) {
    // Each new state emitted by the flow causes recomposition, and collection pauses while the
    // lifecycle is below STARTED.
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Wider side margins and an extra top offset on tablets
    val horizontalPadding = if (AppEnvironment.isTablet()) 184.dp else 32.dp
    val topPadding = if (AppEnvironment.isTablet()) 48.dp else 0.dp
    // The same behavior object goes to the top bar and to the nestedScroll modifier, so scrolling
    // the body collapses the bar and any scroll back down reveals it again.
    val behavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    // Background comes before the top padding in the modifier chain, so the tablet offset area is
    // still painted with the theme background.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.background)
            .nestedScroll(behavior.nestedScrollConnection)
            .padding(top = topPadding),
        topBar = {
            TopBarContent(
                Modifier,
                horizontalPadding,
                behavior,
                onCloseClicked
            )
        }
    ) { innerPadding: PaddingValues ->
        val paddingValues = PaddingValues(
            start = horizontalPadding, end = horizontalPadding,
            top = innerPadding.calculateTopPadding()
        )
        Box(
            Modifier
                .fillMaxSize()
                .background(FtvTheme.colors.background)
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            if (state.isLoading) {
                Loader(Modifier.align(Alignment.Center))
            } else {
                // Only the Scaffold's top inset is kept, and the start and end padding are
                // replaced by horizontalPadding, for example 184dp on a tablet.
                Column(
                    Modifier.fillMaxSize().padding(paddingValues),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    val title = stringResource(PasswordStrings.headerTitle)
                    Header(title = title)
                    // Passing method references keeps the form stateless: each edit goes to the
                    // view model, which emits a new state that flows back through the collected
                    // state above.
                    content(
                        state,
                        viewModel::onEmailValueChanged,
                        viewModel::onPasswordValueChanged,
                        viewModel::onBirthDateValueChanged,
                        viewModel::onZipCodeValueChanged,
                        viewModel::onGenderSelected,
                        viewModel::onNewLetterOptionSelected,
                        viewModel::onSignupClicked
                    )
                    VerticalSpacer()
                }
            }
            // The alert conditions sit outside the loading branch, so an alert can appear over the
            // loader as well as over the form.
            if (state.showSuccess) {
                bottomSnackBarAlert(
                    materialStyle = SnackbarStyle.Success(),
                    message = stringResource(PasswordStrings.successMessage),
                    Modifier.align(Alignment.BottomStart),
                    onClose = viewModel::onHideSuccessAlertClicked
                )
            }
            // Both alerts share the BottomStart alignment, so when both are shown the warning is
            // drawn over the success alert.
            if (state.warningResId != null) {
                bottomSnackBarAlert(
                    materialStyle = SnackbarStyle.Warning(),
                    message = stringResource(state.warningResId!!),
                    Modifier.align(Alignment.BottomStart),
                    onClose = viewModel::onHideWarningClicked
                )
            }
        }
    }
}
