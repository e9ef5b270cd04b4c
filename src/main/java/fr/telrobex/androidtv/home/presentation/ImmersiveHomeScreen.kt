/*
 * Builds the TV home screen. A stateful entry point collects header and list state from the view
 * model, injects an in-app review launcher and passes plain values to a stateless overload that
 * draws the playlist. The stateless overload owns the back-press flow: it either shows an exit
 * dialog or exits at once. While loading, a fixed list of placeholder carousels is drawn through
 * the same PlayListScreen with the same start padding and section spacing. A header with a logo
 * sits above the list, and two previews feed the stateless overload with loading and sample data.
 */
package fr.telrobex.androidtv.home.presentation

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.PlayListScreen
import fr.telrobex.androidtv.common.presentation.base.preview.carouselCategoryPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselMea
import fr.telrobex.androidtv.common.presentation.base.preview.carouselMeaPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegularPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselCategory
import fr.telrobex.androidtv.common.presentation.base.preview.carouselTopTen
import fr.telrobex.androidtv.common.presentation.base.preview.carouselTopTenPlaceholder
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.androidtv.common.presentation.dialog.ExitAppDialog
import fr.telrobex.yatta.commonfeatures.review.InAppReviewLauncher
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive.carouselSquareImmersive
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive.carouselSquareImmersivePlaceholder
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Wires the view model and the review launcher to the stateless overload below.
 */
@Composable
fun ImmersiveHomeScreen(
    topPadding: Dp,
    modifier: Modifier = Modifier,
    model: HomeViewModel = koinViewModel(),
) {
    // Each collect reads `.value` on every recomposition, so both states recompose the screen when
    // they change; collection pauses while the lifecycle is below STARTED.
    val headerState = model.headerUiState.collectAsStateWithLifecycle().value
    val state = model.uiState.collectAsStateWithLifecycle().value

    val reviewLauncher: InAppReviewLauncher = koinInject()
    // Nothing is shown without a hosting activity
    val activity = LocalActivity.current ?: return
    // The scope is bound to this composition, so a pending review launch is cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()

    // isExitPopupEnabled is called again on every recomposition and is not remembered.
    ImmersiveHomeScreen(
        state = state,
        exitPopupEnabled = model.isExitPopupEnabled(),
        headerState = headerState,
        topPadding = topPadding,
        modifier = modifier,
        onExit = model::onExitApp
    )

    // Reacts to every ON_START, so returning from the background also refreshes the data and
    // repeats the review check. Other events are ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                model.refreshAndTrack()
                scope.launch {
                    // The check runs in the launched coroutine after refreshAndTrack has been
                    // called, and the launcher only gets the activity when it passes.
                    if (model.isInAppReviewEnabled()) {
                        reviewLauncher.launch(activity)
                    }
                }
            }
            else -> Unit
        }
    }
}

/**
 * Stateless screen with no view-model access, so previews can drive it with fixed state.
 */
@Composable
fun ImmersiveHomeScreen(
    state: TvUiState,
    exitPopupEnabled: Boolean,
    headerState: HomeHeaderUiState?,
    topPadding: Dp,
    modifier: Modifier = Modifier,
    onExit: () -> Unit = {}
) {

    // Uses remember rather than rememberSaveable, so an open dialog is closed after a
    // configuration change.
    var showExitPopup by remember { mutableStateOf(false) }

    fun onBackPressed() {
        // With exitPopupEnabled true, a back press only opens the dialog. With false, onExit runs
        // on the first press.
        if (exitPopupEnabled) showExitPopup = true else onExit()
    }

    // Catches every back press while composed, so back never leaves the screen without going
    // through onBackPressed.
    BackHandler(onBack = { onBackPressed() })

    // With a null headerState the background is visible (title null) and the logo backdrop is
    // hidden. Only an explicit shouldShowBackground of false swaps them.
    PlayListScreen(
        state = state,
        modifier = modifier,
        backgroundContent = {
            BackgroundFadingHeader(
                title = headerState?.background,
                visible = headerState?.shouldShowBackground != false,
            )
        },
        beforeListContent = { _, _ ->
            HomeTopBarHeader(
                showLogo = headerState?.shouldShowBackground == false,
            )
        },
        contentPadding = PaddingValues(start = topPadding),
        loadingContent = {
            ShimmerLoadingScreen(topPadding)
        },
        aroundSectionPadding = PaddingValues(vertical = FtvTheme.spacings.aroundSectionSm)
    )

    // Drawn after the playlist so it sits above it. Both buttons clear the flag, and confirm then
    // calls onExit.
    if (showExitPopup) {
        ExitAppDialog(
            onConfirm = { showExitPopup = false; onExit() },
            onDismiss = { showExitPopup = false }
        )
    }

}

/**
 * Nine placeholder carousels shown as the loading skeleton, in the same order as the sample list
 * in the preview below.
 */
@Composable
fun ShimmerLoadingScreen(
    topPadding: Dp
) {

    // Remembered so the placeholder list is built once per composition, not on each recomposition.
    val states = remember {
        persistentListOf(
            TvUiState.Success.SuccessItem.Carousel(
                carouselSquareImmersivePlaceholder("Les enquetes les moins penibles au soleil", nb = 5)
            ),
            TvUiState.Success.SuccessItem.Carousel(carouselRegularPlaceholder("Voulez-vous reprendre ?")),
            TvUiState.Success.SuccessItem.Carousel(carouselRegularPlaceholder("Carousel regular")),
            TvUiState.Success.SuccessItem.Carousel(carouselCategoryPlaceholder()),
            TvUiState.Success.SuccessItem.Carousel(carouselMeaPlaceholder("Notre selection")),
            TvUiState.Success.SuccessItem.Carousel(carouselRegularPlaceholder("En direct sur les chaines")),
            TvUiState.Success.SuccessItem.Carousel(carouselTopTenPlaceholder()),
            TvUiState.Success.SuccessItem.Carousel(carouselRegularPlaceholder("C'est dans votre liste")),
            TvUiState.Success.SuccessItem.Carousel(carouselRegularPlaceholder("Ca pourrait vous interesser")),
        )
    }

    // Wrapped in Success so PlayListScreen draws the placeholders as regular content. No
    // background is passed, and the header keeps its logo backdrop hidden.
    PlayListScreen(
        state = TvUiState.Success(states),
        modifier = Modifier.fillMaxSize(),
        beforeListContent = { _, _ -> HomeTopBarHeader() },
        contentPadding = PaddingValues(start = topPadding),
        aroundSectionPadding = PaddingValues(vertical = FtvTheme.spacings.aroundSectionSm)
    )
}

/**
 * Fixed-height bar that right-aligns the logo and can fade a black backdrop in behind it.
 */
@Composable
fun HomeTopBarHeader(
    modifier: Modifier = Modifier,
    showLogo: Boolean = false,
) {
    // Heights and padding go through tvDs, so 167 and 80 are design units scaled for the TV
    // display.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(167.dp.tvDs),
        contentAlignment = Alignment.CenterEnd
    ) {
        // The backdrop fills the whole bar and fades in and out with showLogo.
        AnimatedVisibility(
            visible = showLogo,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
            )
        }
        // Declared after the backdrop, so the logo is drawn on top of it. It is treated as
        // decorative, with no content description.
        Image(
            painter = painterResource(DiffusionLogos.FRANCE_TV.long),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .height(80.dp.tvDs)
                .padding(horizontal = 80.dp.tvDs),
        )
    }

}

/**
 * Passing Loading makes PlayListScreen use loadingContent, which shows the shimmer skeleton.
 */
@Composable
@Preview(widthDp = 960)
fun ImmersiveHomeScreenLoadingPreview(
    modifier: Modifier = Modifier
) {
    val uiState = TvUiState.Loading
    ImmersiveHomeScreen(
        state = uiState,
        exitPopupEnabled = true,
        headerState = null,
        topPadding = 0.dp,
        modifier = modifier.fillMaxSize(),
    )
}

/**
 * Nine sample carousels mirror the placeholder order. A null headerState shows the background and
 * hides the logo backdrop.
 */
@Composable
@Preview(widthDp = 960)
fun ImmersiveHomeScreenPreview(
    modifier: Modifier = Modifier
) {
    val list = listOf(
        carouselSquareImmersive(),
        carouselRegular(),
        carouselRegular(),
        carouselCategory(),
        carouselMea(),
        carouselRegular(),
        carouselTopTen(),
        carouselRegular(),
        carouselRegular()
    ).map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList()

    ImmersiveHomeScreen(
        state = TvUiState.Success(list),
        exitPopupEnabled = true,
        headerState = null,
        topPadding = 0.dp,
        modifier = modifier.fillMaxSize(),
    )
}
