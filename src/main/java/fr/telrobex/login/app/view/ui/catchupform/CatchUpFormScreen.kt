/*
 * Renders a catch-up registration form whose every visible value comes from the view model's
 * CatchUpUiState. CatchUpFormScreen collects that state and builds a Scaffold with a top bar that
 * collapses as the content scrolls. ScreenBody shows either a centered loader or a scrollable
 * column made of a header, the form and a footer, and overlays an error snackbar whenever the
 * state holds a server error. Content shows only the fields enabled by the state's display flags
 * and sends each edit to a view model callback. The fields display the state's values, so an edit
 * only appears on screen once the view model updates the state.
 */
package fr.telrobex.login.app.view.ui.catchupform

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.design.newFtv.FtvTheme
import fr.telrobex.login.app.view.ui.common.ButtonLabel
import fr.telrobex.login.app.view.ui.common.CguFooter
import fr.telrobex.login.app.view.ui.common.Divider
import fr.telrobex.login.app.view.ui.common.BirthDatePicker
import fr.telrobex.login.app.view.ui.common.ExtendableCguCard
import fr.telrobex.login.app.view.ui.common.Header
import fr.telrobex.login.app.view.ui.common.Loader
import fr.telrobex.login.app.view.ui.common.TopBar
import fr.telrobex.login.app.view.ui.common.inputtextfield.UsernameTextField
import fr.telrobex.login.app.view.ui.common.inputtextfield.ZipCodeTextField
import fr.telrobex.login.app.view.ui.common.snackbar.BottomSnackBarAlert
import fr.telrobex.login.app.view.ui.common.snackbar.SnackBarType
import fr.telrobex.login.app.view.ui.signup.GenderBloc

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CatchUpFormScreen(viewModel: CatchUpViewModel, onCloseClicked: () -> Unit, modifier: Modifier = Modifier) {
    // Collection stops while the lifecycle is below STARTED, so state changes made while the
    // screen is in the background only reach the UI when it returns.
    val catchUpUiState = viewModel.catchUpUiState.collectAsStateWithLifecycle()
    val isTablet = FtvUtils.isTablet()
    // This value is also passed to ScreenBody as the horizontal inset of the form, so on a tablet
    // the content sits 184dp in from each side and on a phone 34dp.
    val TopBarHeight = if (isTablet) 184.dp else 34.dp
    // The bar hides when the user scrolls up and shows again on any downward scroll. It only
    // reacts because the nestedScrollConnection is attached to the Scaffold modifier below.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    val tabletPadding = if (isTablet) 48.dp else 0.dp

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerEnabled)
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .padding(top = tabletPadding),
        topBar = {
            TopBar(Modifier, TopBarHeight, scrollBehavior, onCloseClicked)
        },
        content = { innerPadding ->
            ScreenBody(TopBarHeight, Modifier, viewModel, catchUpUiState, innerPadding)
        }
    )
}

@Composable
private fun ScreenBody(
    TopBarHeight: Dp,
    modifier: Modifier,
    model: CatchUpViewModel,
    catchUpUiState: State<CatchUpUiState>,
    innerPadding: PaddingValues,
) {
    // The top inset comes from the Scaffold so the form starts below the bar. The bottom is fixed
    // at 0dp, so the Scaffold's bottom inset is ignored.
    val contentPadding = PaddingValues(
        start = TopBarHeight,
        top = innerPadding.calculateTopPadding(),
        end = TopBarHeight,
        bottom = 0.dp
    )
    // A Box is used so the snackbar further down can be drawn on top of the form, aligned to the
    // bottom.
    Box(modifier = modifier.fillMaxSize().background(FtvTheme.colors.bgNeutralWeakerEnabled), contentAlignment = Alignment.TopStart) {
        // While loading, the whole form is replaced by the loader, but the field values remain in
        // the view model state and come back when loading ends.
        if (catchUpUiState.value.isLoading) {
            Loader(Modifier.align(Alignment.Center))
        } else {
            // verticalScroll comes before padding, so the padding lies inside the scrolled area
            // and moves with the content.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(contentPadding),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Header(
                    title = stringResource(R.string.ftv_login_catch_up_title)
                )
                Content(
                    catchUpUiState.value,
                    model::onUsernameValueChanged,
                    model::onBirthDateValueChanged,
                    model::onZipCodeValueChanged,
                    model::onGenderSelected,
                    model::onValidateClicked,
                )
                CguFooter()
            }
        }
        // serverError is a string resource id. Because the snackbar is drawn after the column or
        // loader, it also appears on top of the loader.
        val serverError = catchUpUiState.value.serverError
        if (serverError != null) {
            // The snackbar stays visible until onHideWarningClicked leads to a state whose
            // serverError is null.
            BottomSnackBarAlert(
                type = SnackBarType.Error(),
                text = stringResource(serverError),
                modifier = Modifier.align(Alignment.BottomStart),
                onClick = {
                    model.onHideWarningClicked()
                }
            )
        }
    }
}

@Composable
fun Content(
    state: CatchUpUiState,
    onUsernameValueChanged: (String) -> Unit,
    onBirthDateValueChanged: (Long?) -> Unit,
    onZipCodeValueChanged: (String) -> Unit,
    onGenderSelected: (String) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The focus manager is captured here so the button's click handler can close the keyboard.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        UsernameTextField(
            state.username,
            error = state.usernameError,
            isValid = state.isValidUsername,
            onValueChanged = onUsernameValueChanged
        )
        // Gender, zip code and birth date each depend on their own flag, so any combination of
        // them can be shown.
        if (state.displayGender) {
            GenderBloc(
                selectedOption = state.gender,
                errorRes = state.genderError,
                onGenderSelected = onGenderSelected,
                modifier = Modifier.padding(top = 24.dp)
            )
        }

        if (state.displayZipCode) {
            ZipCodeTextField(
                label = stringResource(id = R.string.ftv_login_my_zip_code),
                text = state.zipCode,
                modifier = Modifier.padding(top = 12.dp),
                error = state.zipCodeError,
                isValid = state.isValidZipCode,
                onValueChanged = {
                    // Only accept digits, at most 5 of them
                    if (TextUtils.isDigitsOnly(it) && it.length <= 5) {
                        // This call is reached only for accepted input. That includes the empty
                        // string, which isDigitsOnly accepts, so the field can be cleared.
                        // Rejected edits such as "7500a" or "750001" make no call, so the field
                        // keeps showing the previous state.zipCode.
                        onZipCodeValueChanged(it)
                    }
                }
            )
        }

        if (state.displayBirthDate) {
            // maxYear limits the picker to years up to state.currentYear.
            BirthDatePicker(
                modifier = Modifier.padding(top = 12.dp),
                date = state.birthDate,
                errorRes = state.birthDateError,
                isError = state.isValidBirthDate,
                maxYear = state.currentYear,
                onValueChanged = onBirthDateValueChanged
            )
        }
        Divider(modifier = Modifier.padding(top = 24.dp))

        ExtendableCguCard(
            title = stringResource(R.string.ftv_login_register_use_title),
            text = stringResource(R.string.ftv_login_cgu),
            modifier = Modifier.padding(top = 24.dp)
        )
        // Focus is cleared before onClick so the keyboard closes and the focused field gives up
        // focus before validation starts.
        ButtonLabel(
            text = stringResource(R.string.ftv_login_ok_button_register),
            modifier = Modifier.padding(top = 24.dp),
            onClick = {
                focusManager.clearFocus()
                onClick()
            }
        )
    }
}
