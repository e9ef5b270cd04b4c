/*
 * Renders the partner page: the public PartnerScreen collects the header and list state from
 * PartnerViewModel and passes them, with the logo, to a stateless overload built on
 * PlayListScreen. The overload layers a fading background, a sticky logo banner and, when a header
 * exists, an immersive card header with a call-to-action button above the carousels. While
 * loading, PlayListScreen shows ShimmerLoadingScreen, which runs a second PlayListScreen over
 * placeholder carousels. Lifecycle start and system back are both handed to the view model.
 */
package fr.telrobex.androidtv.partner.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.CalculateInitialTargetForLeadingEdge
import fr.telrobex.androidtv.common.presentation.base.FocusedItem
import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.androidtv.common.presentation.base.PlayListScreen
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.preview.carouselMeaPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegularPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselMea
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.androidtv.home.presentation.BackgroundFadingHeader
import fr.telrobex.androidtv.utils.Action
import fr.telrobex.yatta.design.tv.helper.registerFocusable
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ImageAccessComponent
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonLabel
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive.CardSquareImmersiveUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive.CarouselSquareImmersiveHeader
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

@Composable
fun PartnerScreen(contentPadding: Dp, modifier: Modifier = Modifier, viewModel: PartnerViewModel = koinViewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates are not consumed while the screen is stopped.
    val headerUiState by viewModel.headerUiState.collectAsStateWithLifecycle()
    val uiState by viewModel.tvUiState.collectAsStateWithLifecycle()
    // The logo is read as a plain property, unlike the two collected flows above.
    val logo = viewModel.logo
    PartnerScreen(uiState, logo, headerUiState, contentPadding, modifier)

    OnLifecycleEvent { _, event ->
        when (event) {
            // This runs on every ON_START, so the page is refreshed and tracked again each time it
            // returns to the foreground, not only on first display; all other events are ignored.
            Lifecycle.Event.ON_START -> viewModel.refreshAndTrackPage()
            else -> {}
        }
    }

    BackHandler {
        // BackHandler intercepts system back while this composable is in composition, so the view
        // model decides what back does here.
        viewModel.onBackPressed()
    }
}

/**
 * Stateless form shared by the view-model entry point and the preview; a null headerUi drops the
 * header column and falls back to the defaults below.
 */
@Composable
private fun PartnerScreen(
    state: TvUiState,
    headerLogo: ImageAccess?,
    headerUi: PartnerHeaderUiState?,
    contentPadding: Dp,
    modifier: Modifier = Modifier
) {
    // The background and the logo banner use opposite values of shouldShowHeaderImage: with a
    // header whose flag is false, the background image is hidden and the logo fades in. With a
    // null header, the background gets a null image with the flag defaulting to true, and the logo
    // stays hidden. The SnapToTop predicate matches only the value 1.
    PlayListScreen(
        state = state,
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop { it == 1 },
        contentPadding = PaddingValues(start = contentPadding),
        backgroundContent = {
            BackgroundFadingHeader(headerUi?.background, headerUi?.shouldShowHeaderImage ?: true)
        },
        stickyOverlayContent = { _, _ ->
            LogoHeaderBanner(headerUi?.shouldShowHeaderImage?.not() ?: false, headerLogo)
        },
        beforeListContent = { _, focusMapController ->
            if (headerUi != null) {
                // This is built only when a header exists, so a page without header data starts
                // directly with the carousels.
                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(
                        horizontal = FtvTheme.spacings.aroundSectionXs,
                    ),
                    verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp3xl)
                ) {
                    CarouselSquareImmersiveHeader(headerUi.state)
                    // The string "playButtonUUID" appears three times below and must stay
                    // identical: it is the key registered with the focus map, the key stored as
                    // last focused, and the key reported upward.
                    ButtonLabel(
                        label = stringResource(R.string.partner_page_cta_text),
                        onClick = headerUi.action.execute,
                        modifier = Modifier
                            .registerFocusable("playButtonUUID", focusMapController)
                            .onFocusChanged { focusState ->
                                if (focusState.hasFocus) {
                                    // This is guarded by hasFocus, so losing focus reports nothing
                                    // and only the gain of focus updates the controller.
                                    focusMapController.updateLastFocusedKey("playButtonUUID")
                                    // The button is reported to the header callback as item 0 at
                                    // position 0.
                                    headerUi.onFocusChanged.invoke(FocusedItem(0, 0, "playButtonUUID"))
                                }
                            },
                    )
                }
            }
        },
        loadingContent = {
            ShimmerLoadingScreen(contentPadding)
        },
        modifier = modifier,
    )
}

@Composable
private fun ShimmerLoadingScreen(contentPadding: Dp) {
    // remember builds the placeholder list once per entry into composition, so recompositions
    // reuse the same carousels.
    val shimmerList = remember {
        listOf<CarouselUiState<*>>(
            carouselMeaPlaceholder(),
            carouselRegularPlaceholder("En direct sur Arte", 1),
            carouselRegularPlaceholder("Les series du moment"),
            carouselRegularPlaceholder("Les films"),
            carouselRegularPlaceholder("Enquetes et Decryptages"),
        ).map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList()
    }
    // This wrapper is rebuilt on each recomposition but always holds the remembered list.
    val shimmerState = TvUiState.Success(
        items = shimmerList
    )
    // Passing an empty beforeListContent and no background keeps the skeleton free of the header
    // column; the overlay shows only the logo placeholder.
    PlayListScreen(
        state = shimmerState,
        modifier = Modifier.fillMaxSize(),
        beforeListContent = { _, _ -> },
        stickyOverlayContent = { _, _ ->
            LogoHeaderBannerPlaceholder()
        },
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop { it == 1 },
        contentPadding = PaddingValues(start = contentPadding),
    )
}

@Composable
@Preview(widthDp = 960)
fun ShimmerLoadingScreenPreview() {
    // A zero padding makes the skeleton start at the screen edge in the preview.
    ShimmerLoadingScreen(contentPadding = 0.dp)
}

@Composable
@Preview(widthDp = 960)
fun PartnerScreenPreview(modifier: Modifier = Modifier) {
    // Sample data for the preview only; no view model or Koin is involved because the stateless
    // overload is called directly.
    val mea = carouselMea()
    val carousels = listOf<CarouselUiState<*>>(
        mea,
        carouselRegular(channelImage = DiffusionLogos.ARTE.long),
        carouselRegular(channelImage = DiffusionLogos.ARTE.long),
        carouselRegular(channelImage = DiffusionLogos.ARTE.long),
        carouselRegular(channelImage = DiffusionLogos.ARTE.long),
    )
    val state = TvUiState.Success(
        items = carousels.map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList()
    )
    val headerLogo = ImageAccess.Res(DiffusionLogos.ARTE.long)
    // The arguments are positional, so their order must follow PartnerHeaderUiState's constructor;
    // the third is passed as null and the fourth as an empty lambda.
    val headerUi = PartnerHeaderUiState(
        UUID.randomUUID().toString(),
        CardSquareImmersiveUiState(
            image = null,
            tags = persistentListOf(
                TagType.Label.Reverse(LabelValue(value = "Nouvelle saison")),
                TagType.Label.Default(LabelValue(value = "Série comédie")),
            ),
            metas = persistentListOf(
                MetaDataUiItem.Channel(ImageAccess.Res(DiffusionLogos.FRANCE2.short)),
            ),
            progress = CardSquareImmersiveUiState.ProgressUiState(
                type = ProgressBarType.Live.Round,
                progress = 0.5f,
                broadcastRangeText = "de 12h30 à 16h30",
            ),
            title = "Titre de la vidéo",
            editorialCatchPhrase = "Accroche éditoriale de la vidéo",
        ),
        null,
        { },
        Action(),
    )
    // Passing a non-null header and logo exercises both the header column and the banner path.
    PartnerScreen(
        state = state,
        headerLogo = headerLogo,
        headerUi = headerUi,
        contentPadding = 0.dp,
        modifier = modifier.fillMaxSize(),
    )
}

@Composable
private fun LogoHeaderBanner(shouldShowLogo: Boolean, headerLogo: ImageAccess?, modifier: Modifier = Modifier) {
    // The fixed 264 tvDs height matches the placeholder banner, so the overlay keeps the same size
    // when loading ends.
    Box(
        modifier = modifier
            .height(264.dp.tvDs),
        contentAlignment = Alignment.TopStart,
    ) {
        // The fade animates between values of shouldShowLogo; toggling it does not resize the
        // surrounding box.
        AnimatedVisibility(
            visible = shouldShowLogo,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // With a null logo the visibility animation still runs but has nothing to draw,
            // leaving an empty banner of the same height.
            if (headerLogo != null) {
                HeaderContent {
                    ImageAccessComponent(
                        access = headerLogo,
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .height(128.dp.tvDs),
                        scale = ContentScale.FillHeight
                    )
                }
            }
        }
    }
}

@Composable
private fun LogoHeaderBannerPlaceholder() {
    Box(
        modifier = Modifier
            .height(264.dp.tvDs),
        contentAlignment = Alignment.TopStart,
    ) {
        // The placeholder bar uses plain dp sizes, while the box height above goes through tvDs.
        BoxPlaceholder(
            modifier = Modifier.align(Alignment.CenterStart).width(150.dp).height(28.dp),
        )
    }
}
