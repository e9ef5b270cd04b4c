/*
 * Draws the signed-in personal space screen for TV and wires it to MySpaceViewModel.
 * MySpaceOnlineScreen renders stateless content from an Online state, asks the view model to
 * refresh and track the page on each ON_START, and sends system back presses to the view model.
 * The content puts a cropped background image under PlayListScreen. PlayListScreen gets separate
 * slots for the header placed before the list, the empty layout and a placeholder loading list.
 * The button row in the header and the one in the empty layout both register their focus keys with
 * the FocusMapController that PlayListScreen passes into each slot.
 */
package fr.telrobex.androidtv.myfrancetv.presentation.ui.online

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.CalculateInitialTargetForLeadingEdge
import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.androidtv.common.presentation.base.PlayListScreen
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.preview.carouselCategoryPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegularPlaceholder
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.androidtv.myfrancetv.presentation.ui.MySpaceUiState
import fr.telrobex.androidtv.myfrancetv.presentation.ui.MySpaceViewModel
import fr.telrobex.androidtv.myfrancetv.presentation.ui.VersionText
import fr.telrobex.androidtv.utils.Action
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.helper.registerFocusable
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonLabel
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.utils.capitalized

import kotlinx.collections.immutable.toImmutableList


/**
 * Keeps view model wiring here so MySpaceOnlineContent stays stateless, which lets the preview
 * render it without a view model.
 */
@Composable
fun MySpaceOnlineScreen(
    state: MySpaceUiState.Online,
    startPadding: Dp,
    viewModel: MySpaceViewModel,
    modifier: Modifier = Modifier,
) {
    MySpaceOnlineContent(
        online = state,
        startPadding = startPadding,
        modifier = modifier
    )

    // ON_START fires every time the screen becomes visible again, not only on first composition,
    // so returning to this screen triggers a new refresh and tracking call; every other lifecycle
    // event is ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                viewModel.refreshAndTrackPage()
            }
            else -> {
            }
        }
    }

    // Intercepts the system back press only while this composable is in composition, and leaves
    // the handling to the view model.
    BackHandler {
        viewModel.onBackPressed()
    }
}

@Composable
private fun MySpaceOnlineContent(
    online: MySpaceUiState.Online,
    startPadding: Dp,
    modifier: Modifier = Modifier,
) {
    // Only the start edge gets padding, so startPadding = 48.dp yields PaddingValues(start =
    // 48.dp) with top, end and bottom at 0.dp; the same value goes to both the list and the empty
    // layout so they line up.
    val paddingValues = PaddingValues(start = startPadding)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first inside the Box, so the list and header are painted on top of it.
        Background()
        // SnapToTop with a predicate that returns true for every input always requests the
        // snap-to-top behaviour, and the overlay slot is left empty.
        PlayListScreen(
            state = online.uiState,
            modifier = Modifier.fillMaxSize(),
            overlayContent = {},
            beforeListContent = { _, controller ->
                Row(
                    modifier = Modifier.padding(
                        start = FtvTheme.spacings.aroundSectionXs,
                        top = FtvTheme.spacings.aroundCompXl,
                        end = FtvTheme.spacings.aroundSectionXs,
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The controller comes from the beforeListContent lambda, so the button keys
                    // land in the same focus map PlayListScreen works with.
                    Buttons(
                        onManageAccount = online.manageAccountButtonAction.execute,
                        onLogout = online.logoutButtonAction.execute,
                        focusMapController = controller,
                        debugAction = online.debugButtonAction,
                    )
                }
                VersionText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = FtvTheme.spacings.aroundCompXl,
                            end = FtvTheme.spacings.aroundSectionXs,
                        )
                )
            },
            calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(
                shouldSnapToTop = { _ -> true },
            ),
            contentPadding = paddingValues,
            emptyContent = { controller ->
                EmptyScreen(
                    onManageAccount = online.manageAccountButtonAction.execute,
                    onLogout = online.logoutButtonAction.execute,
                    focusMapController = controller,
                    debugAction = online.debugButtonAction,
                    modifier = Modifier.padding(paddingValues),
                )
            },
            loadingContent = {
                ShimmerLoadingScreen(startPadding)
            },
            aroundSectionPadding = PaddingValues(
                top = FtvTheme.spacings.aroundSection2xl,
                bottom = FtvTheme.spacings.aroundSectionSm,
            ),
        )
    }
}

/**
 * Each Online state from MySpaceOnlinePreviewProvider renders as its own preview at 960x540 dp
 * with no start padding.
 */
@Composable
@Preview(heightDp = 540, widthDp = 960)
private fun MySpaceOnlineScreenPreview(
    @PreviewParameter(MySpaceOnlinePreviewProvider::class) online: MySpaceUiState.Online
) {
    MySpaceOnlineContent(
        online = online,
        startPadding = 0.dp,
    )
}

/**
 * Stacks a heading-tagged title, a description and the shared button row inside HeaderContent,
 * using the same actions as the list header so both layouts behave alike.
 */
@Composable
private fun EmptyScreen(
    onManageAccount: () -> Unit,
    onLogout: () -> Unit,
    focusMapController: FocusMapController,
    debugAction: Action?,
    modifier: Modifier = Modifier,
) {
    HeaderContent(
        modifier = modifier,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp6xl),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.my_france_tv_online_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { heading() },
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                style = FtvTheme.typography.headlineTitle1,
            )

            Text(
                text = stringResource(id = R.string.my_france_tv_online_description),
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                style = FtvTheme.typography.bodyLargeRegular,
            )

            // A weight of 1f gives this Spacer whatever height the Column has left, which pushes
            // the buttons below the texts.
            Spacer(modifier = Modifier.weight(1f))
            Buttons(
                onManageAccount = onManageAccount,
                onLogout = onLogout,
                focusMapController = focusMapController,
                debugAction = debugAction,
            )
        }
    }
}

/**
 * Each button uses its resolved label string as its focus key. The key is registered with the
 * controller and also stored as the last focused key whenever the button gains focus, so focus can
 * later be sent back to that button by key.
 */
@Composable
private fun Buttons(
    onManageAccount: () -> Unit,
    onLogout: () -> Unit,
    focusMapController: FocusMapController,
    debugAction: Action?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompLg),
        verticalAlignment = Alignment.Top,
    ) {
        // The same localized string is both the visible label and the focus key, so registration
        // and the last-focused update always refer to the same entry.
        val settingsKey = stringResource(R.string.my_france_tv_offline_settings_button_text)
        ButtonLabel(
            label = settingsKey,
            modifier = Modifier
                .registerFocusable(settingsKey, focusMapController)
                .onFocusChanged { state ->
                    if (state.hasFocus) focusMapController.updateLastFocusedKey(settingsKey)
                },
            onClick = onManageAccount,
        )
        // The key is the raw string, and only the displayed label goes through capitalized(), so
        // the key can differ in case from the text on screen.
        val disconnectKey = stringResource(R.string.disconnect)
        ButtonLabel(
            label = disconnectKey.capitalized(),
            modifier = Modifier
                .registerFocusable(disconnectKey, focusMapController)
                .onFocusChanged { state ->
                    if (state.hasFocus) focusMapController.updateLastFocusedKey(disconnectKey)
                },
            onClick = onLogout,
        )
        // When debugAction is null, nothing is composed here and the row holds only the settings
        // and disconnect buttons.
        debugAction?.let { action ->
            val debugKey = stringResource(R.string.menu_debug)
            ButtonLabel(
                label = debugKey,
                modifier = Modifier
                    .registerFocusable(debugKey, focusMapController)
                    .onFocusChanged { state ->
                        if (state.hasFocus) focusMapController.updateLastFocusedKey(debugKey)
                    },
                onClick = action.execute,
            )
        }
    }
}

/**
 * Builds a fake Success state holding four placeholder carousels, one category and three regular,
 * so the loading view has the same layout as real content. The list is remembered so it is not
 * rebuilt on recomposition. The wrapping into TvUiState.Success happens outside remember, so each
 * recomposition creates a new Success around the same list.
 */
@Composable
private fun ShimmerLoadingScreen(startPadding: Dp) {
    // Placeholder carousels shown while the page is loading
    val success = remember {
        listOf(
            carouselCategoryPlaceholder("Dans vos categories preferees"),
            carouselRegularPlaceholder("Voulez-vous reprendre ?"),
            carouselRegularPlaceholder("C'est dans votre liste"),
            carouselRegularPlaceholder("Ca pourrait vous interesser"),
        ).map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList()
    }.let { TvUiState.Success(it) }

    // Passes no empty or loading slots and an empty before-list slot, so the placeholders show
    // without the button header.
    PlayListScreen(
        state = success,
        modifier = Modifier.fillMaxSize(),
        overlayContent = {},
        beforeListContent = { _, _ -> },
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(
            shouldSnapToTop = { _ -> true },
        ),
        contentPadding = PaddingValues(start = startPadding),
        aroundSectionPadding = PaddingValues(
            top = FtvTheme.spacings.aroundSection2xl,
            bottom = FtvTheme.spacings.aroundSectionSm,
        ),
    )
}

/**
 * Renders the loading placeholders alone at 960x540 dp.
 */
@Composable
@Preview(heightDp = 540, widthDp = 960)
private fun ShimmerLoadingScreenPreview() {
    ShimmerLoadingScreen(startPadding = 0.dp)
}

/**
 * The image is decorative, so the null contentDescription keeps accessibility services from
 * announcing it. ContentScale.Crop fills the whole screen while keeping the aspect ratio, trimming
 * whichever edges overflow.
 */
@Composable
private fun Background() {
    Image(
        modifier = Modifier.fillMaxSize(),
        painter = painterResource(id = R.drawable.img_purple_background),
        contentDescription = null,
        contentScale = ContentScale.Crop,
    )
}
