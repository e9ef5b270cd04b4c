/*
 * Renders a TV collection page by feeding the view model's header and list state into
 * PlayListScreen, which draws a background image, a focusable call-to-action button above the rows
 * and a sticky metadata header. CollectionScreen collects the two state flows and wires lifecycle
 * and back events to CollectionViewModel, while CollectionContent stays stateless so the preview
 * can drive it directly. ShimmerLoadingScreen is handed to PlayListScreen as loadingContent and
 * builds its own PlayListScreen from fixed carousel rows and a fixed header. The real list and the
 * loading list share one snap rule, taken from leadingOffsetFor and isSecondItem.
 */
package fr.telrobex.androidtv.collections.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.CalculateInitialTargetForLeadingEdge
import fr.telrobex.androidtv.common.presentation.base.PlayListScreen
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.header.MetaDataHeader
import fr.telrobex.androidtv.common.presentation.base.header.MetaDataHeaderPlaceholder
import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegularPlaceholder
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.yatta.design.tv.helper.registerFocusable
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.getTvDs
import fr.telrobex.yatta.design.tv.newdesign.components.border.MultipleGradientBorders
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonLabel
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point of the page; contentWidth becomes the list's start padding, and the view model comes
 * from Koin unless a caller supplies one.
 */
@Composable
fun CollectionScreen(
    contentWidth: Dp,
    modifier: Modifier = Modifier,
    model: CollectionViewModel = koinViewModel()
) {
    // Collection follows the lifecycle, so these values only update while the screen is at least
    // started; a null header hides both the background image and the sticky header.
    val headerUiState: VideoPageUiState? by model.headerUiState.collectAsStateWithLifecycle()
    val uiState: TvUiState by model.uiState.collectAsStateWithLifecycle()

    // The listener passed here is not tied to a background click: CollectionContent calls it each
    // time the CTA button gains focus, so every such focus clears the view model's focused item.
    CollectionContent(
        uiState = uiState,
        headerState = headerUiState,
        contentWidth = contentWidth,
        modifier = modifier,
        onBackgroundClickListener = { model.clearFocusedItem() }
    )

    OnLifecycleEvent { _, event ->
        when (event) {
            // Runs on every ON_START, not only on first composition, so returning to the page or
            // resuming the app refreshes the content again.
            Lifecycle.Event.ON_START -> model.refreshAndTrack()
            else -> {}
        }
    }

    // While this screen is composed, the enabled handler takes the system back press and leaves
    // the next step to the view model.
    BackHandler {
        model.onBackPressed()
    }
}

/**
 * Holds no state of its own; everything it shows comes from its parameters, which is why the
 * preview can call it with hand-built values.
 */
@Composable
private fun CollectionContent(
    uiState: TvUiState,
    headerState: VideoPageUiState?,
    contentWidth: Dp,
    modifier: Modifier = Modifier,
    onBackgroundClickListener: (() -> Unit)? = null
) {

    // Read during composition because the onClick lambda below cannot read composition locals
    // itself.
    val focusManager = LocalFocusManager.current

    // Snap rule: only index 1 snaps to the top. Example: index 1 gives shouldSnapToTop true with
    // an extra offset of 50f, while index 3 gives false with -80f.
    PlayListScreen(
        state = uiState,
        modifier = modifier,
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(
            extraSnapOffset = { index -> leadingOffsetFor(index) },
            shouldSnapToTop = { index -> isSecondItem(index) }
        ),
        backgroundContent = {
            headerState?.background?.let { background ->
                MultipleGradientBorders(
                    color = headerState.categoryType?.innerBorderColorState?.enabled
                        ?: Color.Transparent
                ) {
                    // Composed only when the header and its background are both non-null; the
                    // border is transparent when there is no category type or it has no enabled
                    // inner border colour.
                    AsyncImage(
                        contentDescription = null,
                        model = ImageRequest.Builder(LocalContext.current).data(background).build(),
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        },
        beforeListContent = { _, focusMapController ->
            Box(
                modifier = Modifier
                    .padding(
                        start = FtvTheme.spacings.aroundSectionXs,
                        top = FtvTheme.spacings.aroundSectionXs,
                        end = FtvTheme.spacings.aroundSectionXs,
                        bottom = FtvTheme.spacings.betweenSection2xl + 90.dp,
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The localized text serves as both the label and the focus key, so the key
                // changes with the device language; registerFocusable and updateLastFocusedKey
                // must receive the same value.
                val ctaKey = stringResource(R.string.collection_cta_text)
                ButtonLabel(
                    label = ctaKey,
                    modifier = Modifier
                        .registerFocusable(
                            key = ctaKey,
                            focusRequesters = focusMapController,
                        )
                        .onFocusChanged { focusState ->
                            if (focusState.hasFocus) {
                                // Keeps the controller's last focused key in step with the key
                                // this button was registered under.
                                focusMapController.updateLastFocusedKey(ctaKey)
                                // Runs on each focus gain, not on a click; it is null in the
                                // preview, so nothing is called there.
                                onBackgroundClickListener?.invoke()
                            }
                        },
                    onClick = { focusManager.moveFocus(FocusDirection.Down) }
                )
            }
        },
        stickyOverlayContent = { _, _ ->
            headerState?.let { videoPageUiState ->
                val modifier = Modifier
                    .height(395.dp.getTvDs())
                    .padding(
                        top = FtvTheme.spacings.aroundSectionXs,
                        start = FtvTheme.spacings.aroundSectionXs,
                        end = FtvTheme.spacings.aroundSectionXs,
                    )
                // Shown only when headerState is non-null; the 395dp height is scaled through
                // getTvDs before use.
                MetaDataHeader(videoPageUiState, modifier)
            }
        },
        contentPadding = PaddingValues(start = contentWidth),
        loadingContent = {
            ShimmerLoadingScreen(contentWidth = contentWidth)
        },
        aroundSectionPadding = PaddingValues(bottom = 200.dp),
        betweenComponentPadding = FtvTheme.spacings.aroundComp2xl,
    )
}

/**
 * Mirrors CollectionContent's layout but uses fixed data, so the loading view has rows and a
 * header without any view model.
 */
@Composable
fun ShimmerLoadingScreen(
    contentWidth: Dp
) {
    // Three carousels of four items each, wrapped as Success items; remember builds them once, so
    // recompositions reuse the same list.
    val placeholderRows = remember {
        listOf(
            carouselRegularPlaceholder(nb = 4),
            carouselRegularPlaceholder(nb = 4),
            carouselRegularPlaceholder(nb = 4)
        ).map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList()
    }
    // A fixed header holding a logo and one category tag, with no background and no description.
    val headerPlaceholder = remember {
        VideoPageUiState(
            items = persistentListOf(
                VideoPageUiState.Item.Logo(url = "", contentDescription = null),
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Tags(
                            items = persistentListOf(
                                TagType.Label.Category(
                                    uiState = CategoryUiState(
                                        type = CategoryType.SeriesAndFictions,
                                        text = "Series Fictions"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        )
    }
    // Passing a Success state means the rows render at once; there is no loadingContent, no
    // background and an empty beforeListContent. The header is 348dp here, against 395dp on the
    // real page.
    PlayListScreen(
        state = TvUiState.Success(placeholderRows),
        modifier = Modifier.fillMaxSize(),
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(
            extraSnapOffset = { index -> shimmerOffsetFor(index) },
            shouldSnapToTop = { index -> isSecondShimmerItem(index) }
        ),
        beforeListContent = { _, _ -> },
        stickyOverlayContent = { _, _ ->
            MetaDataHeaderPlaceholder(
                item = headerPlaceholder,
                modifier = Modifier
                    .height(348.dp.getTvDs())
                    .padding(
                        top = FtvTheme.spacings.aroundSectionXs,
                        start = FtvTheme.spacings.aroundSectionXs,
                        end = FtvTheme.spacings.aroundSectionXs,
                    )
            )
        },
        contentPadding = PaddingValues(start = contentWidth),
        aroundSectionPadding = PaddingValues(bottom = 200.dp),
        betweenComponentPadding = FtvTheme.spacings.aroundComp2xl,
    )
}

@Composable
@Preview(showBackground = true, widthDp = 960)
fun ShimmerLoadingScreenPreview() {
    // A width of 0.dp gives no start padding, so the rows begin at the left edge.
    ShimmerLoadingScreen(contentWidth = 0.dp)
}

/**
 * Extra snap offsets looked up by item index through leadingOffsetFor; 500f applies only to index
 * 0.
 */
internal const val FirstItemOffset = 500f
internal const val SecondItemOffset = 50f
internal const val FallbackItemOffset = -80f

/**
 * Example: index 0 gives 500f, index 1 gives 50f, and index 2 or any higher or negative index
 * gives -80f.
 */
internal fun leadingOffsetFor(index: Int) = when (index) {
    0 -> FirstItemOffset
    1 -> SecondItemOffset
    else -> FallbackItemOffset
}

/**
 * True only for index 1, so only the second item snaps to the top.
 */
internal fun isSecondItem(index: Int) = index == 1

/**
 * Both functions delegate unchanged, so editing leadingOffsetFor or isSecondItem changes the
 * loading screen's snapping as well.
 */
internal fun shimmerOffsetFor(index: Int) = leadingOffsetFor(index)
internal fun isSecondShimmerItem(index: Int) = isSecondItem(index)

@Composable
@Preview(showBackground = true, widthDp = 960, backgroundColor = 0xFF535754)
fun CollectionScreenPreview(modifier: Modifier = Modifier) {
    // Builds a full header with a logo, one category tag and a description capped at two lines, so
    // every header branch of CollectionContent is drawn.
    val logo = VideoPageUiState.Item.Logo(
        url = "https://via.placeholder.com/96x96",
        contentDescription = null
    )

    val metaDataItems = persistentListOf(
        logo,
        VideoPageUiState.Item.Metas(
            items = persistentListOf(
                VideoPageUiState.Item.Metas.MetasEntry.Tags(
                    items = persistentListOf(
                        TagType.Label.Category(
                            uiState = CategoryUiState(
                                type = CategoryType.SeriesAndFictions,
                                text = "Catégorie de la collection"
                            )
                        )
                    )
                )
            )
        ),
        VideoPageUiState.Item.Description(
            text = "Exemple de descriptif sur 2 lignes maximum, coupé si trop long. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut rhoncus aliquam felis, vitae vehicula metus",
            maxLines = 2
        )
    )

    val background = "https://via.placeholder.com/960x540"

    val previewHeader = VideoPageUiState(
        background = background,
        items = metaDataItems
    )

    // Two regular carousels in a Success state; onBackgroundClickListener is left null, so
    // focusing the CTA only updates the focus key.
    val previewRows = listOf(
        carouselRegular(),
        carouselRegular()
    ).map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList()

    CollectionContent(
        uiState = TvUiState.Success(previewRows),
        headerState = previewHeader,
        contentWidth = 0.dp,
        modifier = modifier
    )
}
