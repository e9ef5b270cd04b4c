/*
 * Renders a catch-up form screen driven by CatchUpFormViewModel. CatchUpFormScreen collects the
 * view model's form state flow and hands it to ScreenBodyContent, which shows either a loader or
 * the form built by Content, plus an error snackbar. User input flows back up through view model
 * method references for username, birth date, zip code, gender and validation. The view model
 * answers by emitting new state, which recomposes the screen. Field values, visibility and error
 * flags all come from CatchUpFormState, so these composables keep no form data of their own.
 */
package unnamed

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
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun CatchUpFormScreen(
    viewModel: CatchUpFormViewModel,
    onCloseClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collection runs only while the lifecycle is at least STARTED. uiState is passed on as a
    // State object, so uiState.value is read inside ScreenBodyContent rather than here.
    val uiState = viewModel.formStateFlowPublic.collectAsStateWithLifecycle()
    // On a tablet this line and the next give 184.dp and 48.dp; on a phone they give 34.dp and
    // 0.dp. The same topBarHeight feeds both the top bar's topPadding and the body's start and end
    // padding.
    val topBarHeight = if (ScreenConfig.isTablet()) 184.dp else 34.dp
    val topPadding = if (ScreenConfig.isTablet()) 48.dp else 0.dp
    // One scroll behavior is shared by the bar and the body. Its nestedScrollConnection on the
    // Scaffold receives the body's scroll events, and TopBarContent gets the same object so the
    // bar can react to them.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .padding(top = topPadding),
        topBar = {
            TopBarContent(
                modifier = Modifier,
                topPadding = topBarHeight,
                scrollBehavior = scrollBehavior,
                onCloseClicked = onCloseClicked,
            )
        },
    ) { padding ->
        ScreenBodyContent(
            padding = padding,
            uiState = uiState,
            viewModel = viewModel,
            topPadding = topBarHeight,
            modifier = Modifier,
        )
    }
}

@Composable
private fun ScreenBodyContent(
    topPadding: Dp,
    uiState: State<CatchUpFormState>,
    viewModel: CatchUpFormViewModel,
    padding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
        contentAlignment = Alignment.TopStart,
    ) {

        // While loading, only the centered loader is composed and the form column is dropped. The
        // column's remembered scroll state is therefore recreated, at the top, when loading ends.
        if (uiState.value.isLoading) {
            Loader(modifier = Modifier.align(Alignment.Center))
        } else {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        PaddingValues(
                            start = topPadding,
                            top = padding.calculateTopPadding(),
                            end = topPadding,
                        ),
                    ),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Header(title = stringResource(StringResources.formTitle))
                // Each remember(viewModel) keeps the same function reference across recompositions
                // as long as the view model instance is unchanged. This means Content receives
                // equal callback arguments each time.
                Content(
                    uiState.value,
                    remember(viewModel) { viewModel::onUsernameValueChanged },
                    onBirthDateValueChanged = remember(viewModel) { viewModel::onBirthDateValueChanged },
                    onZipCodeValueChanged = remember(viewModel) { viewModel::onZipCodeValueChanged },
                    onGenderSelected = remember(viewModel) { viewModel::onGenderSelected },
                    onClick = remember(viewModel) { viewModel::onValidateClicked },
                )

                VerticalSpacer()
            }
        }
        // The snackbar sits outside the loading branch, so an error message shows whether the
        // loader or the form is displayed. Tapping it calls resetForm on the view model.
        uiState.value.errorMessage?.let { errorMessage ->
            bottomSnackBarAlert(
                bottomSnackBarStyle = SnackbarStyle.SnackbarStyleBuilder(),
                message = stringResource(errorMessage),
                modifier = Modifier.align(Alignment.BottomStart),
                onClick = remember(viewModel) { { viewModel.resetForm() } },
            )
        }
    }
}

/**
 * Lays out the form in a fixed order: the username field, then the gender, zip code and birth date
 * sections (each shown only when its visibility flag in state is set), then a divider, the terms
 * card and the validate button. Every value is read from state and every change goes out through
 * the callbacks.
 */
@Composable
fun Content(
    state: CatchUpFormState,
    onUsernameValueChanged: (String) -> Unit,
    onBirthDateValueChanged: (Long?) -> Unit,
    onZipCodeValueChanged: (String) -> Unit,
    onGenderSelected: (String) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val focusManager = LocalFocusManager.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FormTextField(
            value = state.username,
            placeholder = state.usernamePlaceholder,
            isMandatory = state.isUsernameMandatory,
            onValueChange = onUsernameValueChanged,
        )

        if (state.isGenderVisible) {
            genderSelector(
                gender = state.gender,
                genderList = state.genderList,
                onGenderSelected = onGenderSelected,
                modifier = Modifier.padding(top = 24.dp),
            )
        }

        if (state.isZipCodeVisible) {
            zipCodeTextField(
                title = stringResource(StringResources.zipCodeTitle),
                zipCode = state.zipCode,
                modifier = Modifier.padding(top = 12.dp),
                maxLength = state.zipCodeMaxLength,
                error = state.isZipCodeError,
                onZipCodeValueChanged = remember(onZipCodeValueChanged) {
                    { newValue ->
                        // Only digits are accepted, five at most
                        if (TextUtils.isDigitsOnly(newValue) && newValue.length <= 5) {
                            // For example, "7501" and "75011" pass. "7501a" fails the digit check
                            // and "750112" has six characters, so for those the callback is not
                            // called and the state keeps its previous zip code.
                            onZipCodeValueChanged(newValue)
                        }
                    }
                },
            )
        }

        if (state.isBirthDateVisible) {
            BirthDatePicker(
                age = state.age,
                birthDateState = state.birthDateState,
                isMandatory = state.isBirthDateMandatory,
                supplementaryText = state.birthDateSupplementaryText,
                onValueCommitted = onBirthDateValueChanged,
                modifier = Modifier.padding(top = 12.dp),
            )
        }

        Divider(
            modifier = Modifier.padding(top = 24.dp),
        )

        ExtendableCguCard(
            modifier = Modifier.padding(top = 24.dp),
            summary = stringResource(StringResources.cguSummary),
            description = stringResource(StringResources.cguDescription),
        )

        PrimaryButton(
            modifier = Modifier.padding(top = 24.dp),
            title = stringResource(StringResources.validateButton),
            onClick = remember(focusManager, onClick) {
                {
                    // Focus is cleared first, so whichever field holds it loses focus before
                    // onClick asks the view model to validate. The remember is keyed on
                    // focusManager and onClick, so a new lambda is built only when either of them
                    // changes.
                    focusManager.clearFocus()
                    onClick.invoke()
                }
            },
        )
    }
}
