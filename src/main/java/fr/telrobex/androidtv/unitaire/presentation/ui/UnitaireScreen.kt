/*
 * Shows the detail page for a single programme on a TV screen, built on the shared PlayListScreen
 * list with a sticky metadata header, a row of action buttons above the list, and an optional
 * full-bleed background image. UnitaireScreen reads VideoPageUiState from the view model and
 * passes it, with one callback per button, to the stateless UnitairePlayList. UnitairePlayList
 * does the layout and uses VideoPageShimmerLoadingScreen as its loading content. That loading
 * screen builds a fixed placeholder state in memory and renders it with the same paddings and
 * header height, but with the placeholder header and no-op buttons. Both previews call these
 * composables directly, without a view model.
 */
package fr.telrobex.androidtv.unitaire.presentation.ui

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
import fr.telrobex.androidtv.common.presentation.base.header.MetaDataHeaderPlaceholder
import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.header.page.ui.PageCTAList
import fr.telrobex.androidtv.common.presentation.base.header.page.ui.PageCtaListUiState
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegularPlaceholder
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.yatta.design.R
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
 * Entry point that links the view model to the UI. The view model comes from Koin by default, so
 * callers normally pass only topPadding and an optional modifier. Every user action and lifecycle
 * or back event is sent back to the view model; no state is kept here.
 */
@Composable
fun UnitaireScreen(
    topPadding: Dp,
    modifier: Modifier = Modifier,
    viewModel: UnitaireViewModel = koinViewModel()
) {
    // Collection follows the lifecycle, so no new state is read while the screen is below STARTED.
    // It resumes on return, at the same time as the ON_START refresh below.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Button callbacks are passed as method references. onClearFocus is wrapped in a lambda
    // because UnitairePlayList takes it as a nullable function and only calls it when the button
    // row gains focus.
    UnitairePlayList(
        state = state,
        modifier = modifier,
        topPadding = topPadding,
        onPlaybackClick = viewModel::onButtonPlaybackClick,
        onAddToMyListClick = viewModel::onAddToMyListButtonClick,
        onRemoveFromMyListClick = viewModel::onRemoveFromMyListButtonClick,
        onLikeClick = viewModel::onLikeButtonClick,
        onDislikeClick = viewModel::onDislikeButtonClick,
        onClearFocus = { viewModel.clearFocusedItem() }
    )

    // Only ON_START is handled, so the page refreshes and is tracked on first display and again
    // each time the screen comes back to the foreground, for example after playback or after the
    // app resumes. All other lifecycle events are ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> viewModel.refreshAndTrackPage()
            else -> {}
        }
    }
    // Takes the system back press while this composable is in the tree, so back navigation is
    // decided by the view model instead of going straight to the default handler.
    BackHandler { viewModel.onBackPressed() }
}

/**
 * Stateless layout for the page, driven only by VideoPageUiState. Every click callback defaults to
 * a no-op and onClearFocus defaults to null, so previews can call it with just a state. tvUiState
 * controls the list and its loading state. The background, button row and header each read their
 * own fields of the same state. When the button row, or anything inside it, takes focus,
 * onClearFocus runs, so the view model can drop the item that was focused in the list below. The
 * gap between components is half of the betweenSectionLg spacing.
 */
@Composable
private fun UnitairePlayList(
    state: VideoPageUiState,
    modifier: Modifier = Modifier,
    topPadding: Dp = 0.dp,
    onPlaybackClick: () -> Unit = {},
    onAddToMyListClick: () -> Unit = {},
    onRemoveFromMyListClick: () -> Unit = {},
    onLikeClick: () -> Unit = {},
    onDislikeClick: () -> Unit = {},
    onClearFocus: (() -> Unit)? = null
) = PlayListScreen(
    state = state.tvUiState,
    modifier = modifier,
    backgroundContent = {
        SingleGradientBorder(state.categoryType?.innerBorderColorState?.enabled ?: Color.Transparent) {
            // The background image is drawn only when the state has a URL. It is cropped to fill
            // the whole area, and it has no content description because it is decorative. The
            // border around it falls back to a transparent colour when categoryType, or its
            // enabled colour, is null.
            state.background?.let { url ->
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(data = url)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
    },
    beforeListContent = { _, focusMapController ->
        state.pageCTAListUiState?.let { uiState ->
            PageCTAList(
                state = uiState,
                focusMapController = focusMapController,
                modifier = Modifier
                    .padding(
                        start = FtvTheme.spacings.aroundSectionXs,
                        top = FtvTheme.spacings.aroundSectionSm,
                        end = FtvTheme.spacings.aroundSectionXs,
                        bottom = FtvTheme.spacings.aroundSection2xl,
                    )
                    .onFocusChanged { focusState -> if (focusState.hasFocus) onClearFocus?.invoke() },
                onPlayClick = onPlaybackClick,
                onAddToMyListClick = onAddToMyListClick,
                onRemoveFromMyListClick = onRemoveFromMyListClick,
                onLikeClick = onLikeClick,
                onDislikeClick = onDislikeClick,
            )
        }
    },
    stickyOverlayContent = { _, _ ->
        MetaDataHeader(
            item = state,
            modifier = Modifier
                .height(395.dp.tvDs)
                .padding(
                    start = FtvTheme.spacings.aroundSectionXs,
                    top = FtvTheme.spacings.aroundSectionSm,
                    end = FtvTheme.spacings.aroundSectionXs,
                )
        )
    },
    calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(shouldSnapToTop = { true }),
    loadingContent = { VideoPageShimmerLoadingScreen(topPadding = topPadding) },
    contentPadding = PaddingValues(start = topPadding),
    aroundSectionPadding = PaddingValues(bottom = 70.dp),
    betweenComponentPadding = FtvTheme.spacings.betweenSectionLg * 0.5f
)

/**
 * Preview with a fully filled state: two regular carousels, a sponsored tag, a metadata line,
 * rating and accessibility tags, a description, and a resume button at half progress. It goes
 * through UnitairePlayList so no view model or Koin setup is needed.
 */
@Composable
@Preview(widthDp = 960)
private fun UnitaireScreenPreview(modifier: Modifier = Modifier) {
    // The modifier parameter is forwarded so the preview can be reused with a size or padding. The
    // background URL is loaded by AsyncImage like a real one, so what the preview shows depends on
    // whether the image loads.
    UnitairePlayList(
        state = VideoPageUiState(
            background = "https://via.placeholder.com/960x540",
            tvUiState = TvUiState.Success(
                items = listOf(
                    carouselRegular(),
                    carouselRegular()
                ).map { TvUiState.Success.SuccessItem.Carousel(item = it) }.toImmutableList(),
            ),
            items = persistentListOf(
                VideoPageUiState.Item.Title(
                    text = "Titre de l’unitaire max sur 2 lignes",
                    maxLines = 2,
                ),
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Tags(
                            items = persistentListOf(
                                TagType.Label.Default(value = LabelValue(value = "Sponsorisé"))
                            )
                        )
                    )
                ),
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Metas(
                            items = persistentListOf<MetaDataUiItem>(
                                MetaDataUiItem.Channel(
                                    icon = ImageAccess.Res(
                                        res = DiffusionLogos.FRANCE2.short,
                                        contentDescription = LabelValue(value = "France 2")
                                    )
                                ),
                                MetaDataUiItem.ChannelSeparator,
                                MetaDataUiItem.Text(text = "Sous-catégorie"),
                                MetaDataUiItem.DotSeparator,
                                MetaDataUiItem.Text(text = "Année"),
                                MetaDataUiItem.DotSeparator,
                                MetaDataUiItem.Text(text = "Pays"),
                                MetaDataUiItem.DotSeparator,
                                MetaDataUiItem.Text(text = "Durée")
                            )
                        ),
                        VideoPageUiState.Item.Metas.MetasEntry.Tags(
                            items = persistentListOf(
                                TagType.Icon.Minus10,
                                TagType.Label.Default(value = LabelValue(value = "Tous publics")),
                                TagType.Icon.AudioDescription,
                                TagType.Label.Default(value = LabelValue(value = "vo | vost")),
                                TagType.Label.Default(
                                    value = LabelValue(value = "Primé"),
                                    startIconRes = R.drawable.ic_meta_prime_left,
                                    endIconRes = R.drawable.ic_meta_prime_right
                                ),
                            )
                        ),
                    )
                ),
                VideoPageUiState.Item.Description(
                    text = "Exemple de descriptif sur 2 lignes maximum, coupé si trop long. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut rhoncus aliquam felis, vitae vehicula metus",
                    maxLines = 2
                ),
            ),
            pageCTAListUiState = PageCtaListUiState(
                buttonPlaybackUiState = ButtonPlaybackUiState(title = "Reprendre", duration = "51 min restantes", progress = .5f),
                isAddedToMyList = false,
                isAddToMyListVisible = true,
                areLikeDislikeVisible = true,
                isLiked = false,
                isDisLiked = false,
            )
        ),
        modifier = modifier
    )
}

/**
 * Renders the loading layout alone, with zero padding, so it can be compared side by side with
 * UnitaireScreenPreview.
 */
@Composable
@Preview(widthDp = 960)
private fun VideoPageShimmerPreview() = VideoPageShimmerLoadingScreen(topPadding = 0.dp)

/**
 * Loading layout used by UnitairePlayList while tvUiState is still loading. It copies the real
 * page's structure (button row, sticky header, carousels) and fills it with placeholder data, so
 * the layout does not jump when real data arrives. It is public, so other screens can also show
 * it.
 */
@Composable
fun VideoPageShimmerLoadingScreen(
    topPadding: Dp,
    modifier: Modifier = Modifier
) {
    // Four placeholder carousels with season labels stand in for the list. remember has no keys,
    // so the list is built once while this composable stays in the composition and is reused on
    // every recomposition.
    val successCarouselUiState = remember {
        listOf(
            carouselRegularPlaceholder("Saison 1"),
            carouselRegularPlaceholder("Saison 2"),
            carouselRegularPlaceholder("Saison 3"),
            carouselRegularPlaceholder("Saison 4"),
        ).map { TvUiState.Success.SuccessItem.Carousel(item = it) }.toImmutableList()
    }

    // Placeholder header state with the same item order as the real page (title, sponsored tag,
    // metadata line, tags, description). Most texts are empty, and the button row and playback
    // button are marked isPlaceholder. Like the list above, it is remembered without keys, so it
    // is built only once.
    val uiState = remember {
        VideoPageUiState(
            items = persistentListOf(
                VideoPageUiState.Item.Title(
                    text = "Titre de l’unitaire max sur 2 lignes",
                    maxLines = 2,
                ),
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Tags(
                            items = persistentListOf(
                                TagType.Label.Default(value = LabelValue(value = "Sponsorisé"))
                            )
                        )
                    )
                ),
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Metas(
                            items = persistentListOf<MetaDataUiItem>(
                                MetaDataUiItem.Channel(
                                    icon = ImageAccess.Res(
                                        res = DiffusionLogos.FRANCE2.short,
                                        contentDescription = LabelValue(value = "")
                                    )
                                ),
                                MetaDataUiItem.ChannelSeparator,
                                MetaDataUiItem.Text(text = ""),
                                MetaDataUiItem.DotSeparator,
                                MetaDataUiItem.Text(text = ""),
                                MetaDataUiItem.DotSeparator,
                                MetaDataUiItem.Text(text = ""),
                                MetaDataUiItem.DotSeparator,
                                MetaDataUiItem.Text(text = "")
                            )
                        ),
                        VideoPageUiState.Item.Metas.MetasEntry.Tags(
                            items = persistentListOf(
                                TagType.Icon.Minus10,
                                TagType.Label.Default(value = LabelValue(value = "")),
                                TagType.Icon.AudioDescription,
                                TagType.Label.Default(value = LabelValue(value = "")),
                            )
                        ),
                    )
                ),
                VideoPageUiState.Item.Description(
                    text = "",
                    maxLines = 2
                )
            ),
            pageCTAListUiState = PageCtaListUiState(
                buttonPlaybackUiState = ButtonPlaybackUiState(
                    title = "",
                    isPlaceholder = true,
                ),
                isAddedToMyList = false,
                isAddToMyListVisible = true,
                areLikeDislikeVisible = true,
                isLiked = false,
                isDisLiked = false,
                isPlaceholder = true
            ),
        )
    }

    // The list is always given a Success state here, so the placeholder carousels are drawn
    // instead of nesting another loading screen. No loadingContent or backgroundContent is passed.
    // MetaDataHeaderPlaceholder replaces MetaDataHeader, and every button does nothing. The
    // height, paddings and snap setting match UnitairePlayList, so if one side changes, the other
    // must change too or the loading view will no longer line up with the loaded page.
    PlayListScreen(
        state = TvUiState.Success(
            items = successCarouselUiState
        ),
        modifier = modifier.fillMaxSize(),
        beforeListContent = { _, focusMapController ->
            uiState.pageCTAListUiState?.let { ctaListUiState ->
                PageCTAList(
                    state = ctaListUiState,
                    focusMapController = focusMapController,
                    modifier = Modifier.padding(
                        start = FtvTheme.spacings.aroundSectionXs,
                        top = FtvTheme.spacings.aroundSectionSm,
                        end = FtvTheme.spacings.aroundSectionXs,
                        bottom = FtvTheme.spacings.aroundSection2xl,
                    ),
                    onPlayClick = {},
                    onAddToMyListClick = {},
                    onRemoveFromMyListClick = {},
                    onLikeClick = {},
                    onDislikeClick = {},
                )
            }
        },
        stickyOverlayContent = { _, _ ->
            MetaDataHeaderPlaceholder(
                item = uiState,
                modifier = Modifier
                    .height(395.dp.tvDs)
                    .padding(
                        start = FtvTheme.spacings.aroundSectionXs,
                        top = FtvTheme.spacings.aroundSectionSm,
                        end = FtvTheme.spacings.aroundSectionXs,
                    )
            )
        },
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(shouldSnapToTop = { true }),
        contentPadding = PaddingValues(start = topPadding),
        aroundSectionPadding = PaddingValues(bottom = 70.dp),
        betweenComponentPadding = FtvTheme.spacings.betweenSectionLg * 0.5f
    )
}
