/*
 * Renders the TV program page. ProgramScreen collects a VideoPageUiState from ProgramViewModel and
 * hands it to the stateless ProgramContent, along with view model callbacks for the call-to-action
 * buttons and for focus. ProgramContent builds a PlayListScreen with several layers: a background
 * image inside a border coloured by category, the CTA list placed before the list rows, a sticky
 * metadata header, and a shimmer shown while loading. The view model refreshes and tracks the page
 * when the lifecycle reaches ON_START, and it also receives back presses. A preview renders
 * ProgramContent from a hand-built sample state without any view model.
 */
package fr.telrobex.androidtv.program.presentation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import fr.telrobex.androidtv.common.presentation.base.CalculateInitialTargetForLeadingEdge
import fr.telrobex.androidtv.common.presentation.base.PlayListScreen
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.header.MetaDataHeader
import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.header.page.ui.PageCTAList
import fr.telrobex.androidtv.common.presentation.base.header.page.ui.PageCtaListUiState
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.androidtv.unitaire.presentation.ui.VideoPageShimmerLoadingScreen
import fr.telrobex.yatta.design.R as DesignR
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.border.SingleGradientBorder
import fr.telrobex.yatta.design.tv.newdesign.components.button.playback.ButtonPlaybackUiState
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point that wires the view model into the UI. The view model defaults to a Koin-provided
 * instance, so callers usually pass only the padding and modifier.
 */
@Composable
fun ProgramScreen(
    betweenListPadding: Dp,
    modifier: Modifier = Modifier,
    viewModel: ProgramViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes made while the screen is stopped arrive on return. Each new state triggers a
    // recomposition of ProgramContent.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Button callbacks are passed as view model method references. Focus entering the CTA list is
    // mapped to clearFocusedItem, so the view model forgets any previously focused row item.
    ProgramContent(
        modifier = modifier,
        uiState = uiState,
        betweenListPadding = betweenListPadding,
        onPlayClick = viewModel::onButtonPlaybackClick,
        onAddMyListClick = viewModel::onAddToMyListButtonClick,
        onRemoveMyListClick = viewModel::onRemoveFromMyListButtonClick,
        onLikeClick = viewModel::onLikeButtonClick,
        onDislikeClick = viewModel::onDislikeButtonClick,
        onProgramFocus = { viewModel.clearFocusedItem() }
    )

    /** Manage events from Lifecycle.Event for the view model **/
    OnLifecycleEvent { _, event ->
        when (event) {
            // ON_START fires on first display and again each time the screen returns to the
            // started state, so page data is refreshed and tracked on every return. All other
            // lifecycle events are ignored.
            Lifecycle.Event.ON_START -> {
                viewModel.refreshAndTrackPage()
            }

            else -> {}
        }
    }

    /** On back click press **/
    BackHandler {
        // While this composable is in the composition, the system back press is intercepted, and
        // the view model alone decides what back does.
        viewModel.onBackPressed()
    }
}

/**
 * Stateless layout of the page, driven only by uiState and callbacks. Every callback defaults to a
 * no-op and the padding defaults to 0.dp, so the preview can render it from state alone.
 */
@Composable
private fun ProgramContent(
    uiState: VideoPageUiState,
    modifier: Modifier = Modifier,
    betweenListPadding: Dp = 0.dp,
    onAddMyListClick: () -> Unit = { },
    onPlayClick: () -> Unit = { },
    onRemoveMyListClick: () -> Unit = { },
    onLikeClick: () -> Unit = { },
    onDislikeClick: () -> Unit = { },
    onProgramFocus: (() -> Unit)? = null,
) {
    // Larger bottom spacing under the CTA list when the playback button is available
    val pageCtaBottomPadding = remember(uiState.pageCTAListUiState) {
        // The spacing is keyed on pageCTAListUiState, so it is recomputed only when that object
        // changes. A playback state with isAvailable false is turned into null by takeIf and falls
        // through to the smaller spacing, the same as a missing CTA state.
        if (uiState.pageCTAListUiState?.buttonPlaybackUiState?.takeIf { it.isAvailable } != null) {
            FtvTheme.spacings.betweenSection2xl
        } else {
            FtvTheme.spacings.betweenComp3xl
        }
    }
    // PlayListScreen switches between loadingContent and the carousel rows according to tvUiState.
    // The metadata header stays pinned as a sticky overlay at a fixed design height. SnapToTop {
    // true } makes every row snap to the top when it becomes the leading item.
    PlayListScreen(
        state = uiState.tvUiState,
        modifier = modifier,
        backgroundContent = { _ ->
            SingleGradientBorder(getCategoryColor(uiState)) {
                // With a null background the border is still drawn, but no image is requested.
                // When a URL is present, the image is cropped to fill the whole area.
                uiState.background?.let { url ->
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(url).build(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        },
        beforeListContent = { _, focusMapController ->
            uiState.pageCTAListUiState?.let { pageCTAState ->
                PageCTAList(
                    state = pageCTAState,
                    focusMapController = focusMapController,
                    modifier = Modifier.padding(
                        start = FtvTheme.spacings.aroundSectionXs,
                        top = FtvTheme.spacings.aroundCompLg,
                        end = FtvTheme.spacings.aroundSectionXs,
                        bottom = pageCtaBottomPadding
                    )
                        .onFocusChanged {
                            // hasFocus is true when the CTA list itself or any of its children
                            // holds focus. The callback therefore runs whenever focus enters or
                            // moves within the buttons.
                            if (it.hasFocus) {
                                onProgramFocus?.invoke()
                            }
                        },
                    onPlayClick = onPlayClick,
                    onAddToMyListClick = onAddMyListClick,
                    onRemoveFromMyListClick = onRemoveMyListClick,
                    onLikeClick = onLikeClick,
                    onDislikeClick = onDislikeClick,
                )
            }
        },
        stickyOverlayContent = { _, _ ->
            MetaDataHeader(
                item = uiState,
                modifier = Modifier
                    .height(463.dp.tvDs)
                    .padding(
                        start = FtvTheme.spacings.aroundSectionXs,
                        top = FtvTheme.spacings.aroundSectionSm,
                        end = FtvTheme.spacings.aroundSectionXs
                    ),
            )
        },
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop { true },
        contentPadding = PaddingValues(
            start = betweenListPadding
        ),
        loadingContent = { _ ->
            VideoPageShimmerLoadingScreen(
                topPadding = betweenListPadding,
            )
        },
        aroundSectionPadding = PaddingValues(
            bottom = 70.dp
        ),
        betweenComponentPadding = FtvTheme.spacings.betweenSectionLg * 0.5f
    )
}

/**
 * Reads the enabled inner-border colour of the page category. It falls back to Transparent when
 * categoryType or its innerBorderColorState is null, so pages without a category get an invisible
 * border.
 */
@Composable
private fun getCategoryColor(uiState: VideoPageUiState): Color {
    return uiState.categoryType?.innerBorderColorState?.enabled ?: Color.Transparent
}

/**
 * Preview at a 960 dp width, which is smaller than a real TV screen; design sizes are scaled
 * through tvDs.
 */
@Preview(
    widthDp = 960,
)
@Composable
private fun ProgramScreenPreview(
    modifier: Modifier = Modifier
) {
    // The sample state combines a playback button with episode and duration labels, My List and
    // like/dislike controls, a logo, two metadata sections, a description capped at two lines, and
    // a successful list of carousels. Placeholder image URLs stand in for artwork.
    val customUiState = VideoPageUiState(
        background = "https://via.placeholder.com/960x540",
        pageCTAListUiState = PageCtaListUiState(
            buttonPlaybackUiState = ButtonPlaybackUiState(
                "Voir la dernière diffusion",
                "S1 E1 - Titre épisode",
                "51 min",
                null,
            ),
            isAddedToMyList = false,
            isAddToMyListVisible = true,
            areLikeDislikeVisible = true,
            isLiked = false,
            isDisLiked = false,
        ),
        items = persistentListOf(
            VideoPageUiState.Item.Logo(
                "https://via.placeholder.com/96x96",
                "logo"
            ),
            // First section
            VideoPageUiState.Item.Metas(
                persistentListOf(
                    VideoPageUiState.Item.Metas.MetasEntry.Tags(
                        persistentListOf(
                            TagType.Label.Reverse(LabelValue(value = "Sponsorisé"))
                        )
                    )
                )
            ),
            // Second section
            VideoPageUiState.Item.Metas(
                persistentListOf(
                    VideoPageUiState.Item.Metas.MetasEntry.Metas(
                        persistentListOf(
                            MetaDataUiItem.Channel(
                                ImageAccess.Res(
                                    DiffusionLogos.FRANCE2.short,
                                    LabelValue(value = "France 2")
                                )
                            ),
                            MetaDataUiItem.ChannelSeparator,
                            MetaDataUiItem.Text("Sous-catégorie"),
                            MetaDataUiItem.DotSeparator,
                            MetaDataUiItem.Text("Pays"),
                            MetaDataUiItem.DotSeparator,
                            MetaDataUiItem.Text("xx saisons")
                        )
                    ),
                    VideoPageUiState.Item.Metas.MetasEntry.Tags(
                        persistentListOf(
                            TagType.Label.Default(
                                value = LabelValue(value = "Primé"),
                                startIconRes = DesignR.drawable.ic_meta_prime_left,
                                endIconRes = DesignR.drawable.ic_meta_prime_right
                            )
                        )
                    )
                )
            ),
            VideoPageUiState.Item.Description(
                "Exemple de descriptif sur 2 lignes maximum, coupé si trop long. " +
                        "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut rhoncus aliquam felis, vitae vehicula metus",
                maxLines = 2
            )
        ),
        tvUiState = TvUiState.Success(
            listOf(
                carouselRegular(),
                carouselRegular()
            ).map {
                // Each generated carousel is wrapped as a SuccessItem.Carousel, so the success
                // state holds two carousel rows.
                TvUiState.Success.SuccessItem.Carousel(it)
            }.toImmutableList(),
        )
    )
    // Only the state and modifier are passed, so every button does nothing, betweenListPadding is
    // 0.dp, and focus changes are not reported.
    ProgramContent(
        uiState = customUiState,
        modifier = modifier,
    )
}
