/*
 * Renders an article page for a TV screen: a scrollable left column of header, text blocks and
 * carousels, and a right column holding a QR code and up/down buttons that scroll that same list.
 * ArticleScreen collects the view model's state and passes it to ArticleScreenContent, which
 * chooses a loading shimmer, an error screen or ArticleSuccessScreen. One FocusMapController is
 * created per screen and passed to every focusable part. Each part registers under a string key
 * and records the key it last focused, so focus can be restored after each state change.
 * ShimmerLoadingScreen reuses the success layout with fake items and isLoading set to true, so
 * every component draws its placeholder.
 */
package fr.telrobex.androidtv.article.presentation

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.tv.material3.Text
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.ErrorScreen
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.carousel.Carousel
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.helper.RequestFocusEffect
import fr.telrobex.yatta.design.tv.helper.getFocusKey
import fr.telrobex.yatta.design.tv.helper.registerFocusable
import fr.telrobex.yatta.design.tv.helper.tryRequestFocus
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIcon
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIconSize
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIconType
import fr.telrobex.yatta.design.tv.newdesign.components.controller.DownController
import fr.telrobex.yatta.design.tv.newdesign.components.controller.UpController
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataContainer
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataContainerPlaceholder
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem
import fr.telrobex.yatta.design.tv.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagPlaceholder
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Key under which LeftColumn registers its LazyColumn with the controller; actionDown looks it up
 * to send focus back to the article once scrolling down is no longer possible.
 */
const val leftFocusRequesterKey = "leftFocusRequesterKey"

@Composable
fun ArticleScreen(
    topPadding: Dp,
    modifier: Modifier = Modifier,
    model: ArticleViewModel = koinViewModel(),
) {
    // Collection follows the lifecycle, so state stops updating while the screen is below the
    // started state.
    val state by model.state.collectAsStateWithLifecycle()
    // A retry from the error screen refreshes the page and tracks it again, the same call made on
    // each start.
    ArticleScreenContent(
        modifier = modifier,
        state = state,
        topPadding = topPadding,
        onRetry = { model.refreshAndTrackPage() },
    )
    // Every ON_START, including the first one and each return to the foreground, reloads the
    // article and tracks the page. All other lifecycle events are ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                model.refreshAndTrackPage()
            }
            else -> {
                // Do nothing
            }
        }
    }
    // Back presses are consumed here and handed to the view model rather than passed to the
    // default back behaviour.
    BackHandler {
        model.onBackPressed()
    }
}

@Composable
fun ArticleSuccessScreen(
    success: ArticleUiState.Success,
    isLoading: Boolean,
    controller: FocusMapController,
    modifier: Modifier = Modifier,
) {
    // A single list state is shared by both columns, so the up and down controllers in RightColumn
    // scroll the LazyColumn in LeftColumn.
    val state = rememberLazyListState()
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        val leftItems = success.items
        // Width reserved for the right column: the fixed 344 dp, scaled with tvDs, plus the
        // spacing between sections. LeftColumn passes it on to carousels as horizontal padding.
        val rightColumnWidth = 344.dp.tvDs + FtvTheme.spacings.betweenSectionSm
        LeftColumn(
            state = state,
            list = leftItems,
            width = rightColumnWidth,
            isLoading = isLoading,
            controller = controller,
            modifier = Modifier.fillMaxHeight(),
        )
        // Aligned to the top end of the Box and drawn over the full-size left column, which fills
        // the whole Box.
        RightColumn(
            bitmap = success.qrCode,
            isLoading = isLoading,
            state = state,
            controller = controller,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = FtvTheme.spacings.aroundSectionSm, end = FtvTheme.spacings.aroundSectionXs),
        )
    }
}

@Composable
fun ArticleScreenContent(
    state: ArticleUiState,
    topPadding: Dp,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
) {
    // The last focused key is saved with rememberSaveable, so it is restored when the screen is
    // recreated, while the controller built around it is rebuilt with plain remember.
    val lastFocusedLeftKey = rememberSaveable { mutableStateOf<String?>(null) }
    val controller = remember { FocusMapController(lastFocusedLeftKey) }
    // The topPadding argument is applied as start padding, not top padding.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerStatic)
            .padding(start = topPadding),
        contentAlignment = Alignment.Center,
    ) {
        when (state) {
            is ArticleUiState.Loading -> ShimmerLoadingScreen(
                controller = controller,
            )
            is ArticleUiState.Error -> {
                // The error screen gets its own requester, not one from the controller, and
                // RequestFocusEffect gives it focus so the retry action is reachable with the
                // remote.
                val requester = remember { FocusRequester() }
                ErrorScreen(
                    requester = requester,
                    onRetry = onRetry,
                )
                RequestFocusEffect(requester)
            }
            is ArticleUiState.Success -> {
                ArticleSuccessScreen(
                    success = state,
                    isLoading = false,
                    controller = controller,
                )
            }
        }
    }

    // Runs again each time the UI state changes, for example loading to success, and moves focus
    // to the last recorded key or else the first registered one. If the controller has neither,
    // nothing is focused.
    LaunchedEffect(state) {
        val key = controller.lastOrFirstFocusRequester ?: return@LaunchedEffect
        key.tryRequestFocus()
    }
}

@Composable
@Preview(widthDp = 920, heightDp = 540)
fun ArticleScreenPreview() {
    // A 1x1 bitmap filled with white stands in for the QR code in the preview.
    val bitmap = remember { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.WHITE) }.asImageBitmap() }
    ArticleScreenContent(
        state = ArticleUiState.Success(
            items = persistentListOf(
                ArticleUiStateItem.Header(
                    subTag = "Santé et soins",
                    readingTime = "5 min",
                    items = persistentListOf(
                        MetaDataUiItem.Text(text = "Publié le xx/xx/20xx"),
                        MetaDataUiItem.Text(text = "Mis à jour le xx/xx/20xx à xxhxx"),
                    ),
                ),
                ArticleUiStateItem.ArticleContent.Title("Title"),
                ArticleUiStateItem.ArticleContent.Description(LoremIpsum(50).values.joinToString()),
                ArticleUiStateItem.ArticleContent.ContentHtml("<b><h2>Content</b></h2> <i>html</i>"),
                ArticleUiStateItem.ArticleContent.Author("Author"),
                ArticleUiStateItem.Carousel(
                    state = TvUiState.Success.SuccessItem.Carousel(
                        item = carouselRegular(nb = 10),
                    ),
                ),
            ),
            qrCode = bitmap,
        ),
        topPadding = 0.dp,
    )
}

/**
 * Draws one carousel row and records which card has focus, so returning to the screen can focus
 * that card again.
 */
@Composable
fun ArticleCarousel(
    width: Dp,
    carousel: ArticleUiStateItem.Carousel,
    index: Int,
    controller: FocusMapController,
) {
    when (val state = carousel.state) {
        is TvUiState.Success.SuccessItem.Carousel -> {
            // Each card's focus key joins the carousel's uuid and the card's uuid, which keeps
            // keys distinct when several carousels hold the same card.
            Carousel(
                state = state.item,
                onFocusChanged = { item ->
                    // App can record last focus item key
                    controller.updateLastFocusedKey(
                        getFocusKey(state.item.uuid, item.uuid)
                    )
                },
                carouselIndex = index,
                values = PaddingValues(horizontal = width),
                controller = controller,
            )
        }
        is TvUiState.Success.SuccessItem.Error -> {
            // do nothing
        }
    }
    // At ON_CREATE the row-visible action, if one is set and has an execute function, runs once
    // with the carousel state. Error items are skipped by the safe cast.
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
        (carousel.state as? TvUiState.Success.SuccessItem.Carousel)?.let { state ->
            state.onRowVisibleAction?.execute?.invoke(state)
        }
    }
}

/**
 * Shows the tag row and metadata of an article. Each of subTag, readingTime and items is optional
 * and is left out when null, and each is drawn as a placeholder while loading.
 */
@Composable
fun Header(header: ArticleUiStateItem.Header, modifier: Modifier = Modifier, isLoading: Boolean = false) {
    Column(
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompLg),
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
            verticalAlignment = Alignment.Top,
        ) {
            // The subject tag and the reading time use the same Default label type, so they look
            // alike and differ only in order.
            header.subTag?.let {
                if (isLoading) {
                    TagPlaceholder(TagType.Label.Default(value = LabelValue(value = it)))
                } else {
                    Tag(TagType.Label.Default(value = LabelValue(value = it)))
                }
            }
            header.readingTime?.let {
                if (isLoading) {
                    TagPlaceholder(TagType.Label.Default(value = LabelValue(value = it)))
                } else {
                    Tag(TagType.Label.Default(value = LabelValue(value = it)))
                }
            }
        }
        header.items?.let {
            if (isLoading) {
                MetaDataContainerPlaceholder(items = it)
            } else {
                MetaDataContainer(items = it)
            }
        }
    }
}

/**
 * Sends each content kind to the composable that draws it. The when is exhaustive over the four
 * ArticleContent kinds, so a new kind must be handled here.
 */
@Composable
fun ArticleContent(content: ArticleUiStateItem.ArticleContent, isLoading: Boolean, modifier: Modifier = Modifier) {
    when (content) {
        is ArticleUiStateItem.ArticleContent.Author -> {
            Author(
                text = content.text,
                isLoading = isLoading,
                modifier = modifier,
            )
        }
        is ArticleUiStateItem.ArticleContent.ContentHtml -> {
            ContentHtml(
                text = content.text,
                isLoading = isLoading,
                modifier = modifier,
            )
        }
        is ArticleUiStateItem.ArticleContent.Description -> {
            Description(
                text = content.text,
                isLoading = isLoading,
                modifier = modifier,
            )
        }
        is ArticleUiStateItem.ArticleContent.Title -> {
            Title(
                text = content.text,
                isLoading = isLoading,
                modifier = modifier,
            )
        }
    }
}

/**
 * The four text composables below share one pattern: a shimmer placeholder in the target
 * typography while loading, otherwise the text in the strongest neutral colour.
 */
@Composable
fun Author(text: String, isLoading: Boolean, modifier: Modifier = Modifier) {
    if (isLoading) {
        TextPlaceholder(text, FtvTheme.typography.bodyMediumRegular, modifier)
    } else {
        Text(
            text = text,
            modifier = modifier,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            style = FtvTheme.typography.bodyMediumRegular,
        )
    }
}

@Composable
fun ContentHtml(text: String, isLoading: Boolean, modifier: Modifier = Modifier) {
    // Parsing runs again only when text changes, not on every recomposition. While loading, the
    // placeholder gets the raw HTML string rather than the parsed text.
    val html = remember(text) { AnnotatedString.fromHtml(text) }
    if (isLoading) {
        TextPlaceholder(text, FtvTheme.typography.bodyLargeRegular, modifier)
    } else {
        Text(
            text = html,
            modifier = modifier,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            style = FtvTheme.typography.bodyLargeRegular,
        )
    }
}

@Composable
fun Description(text: String, isLoading: Boolean, modifier: Modifier = Modifier) {
    if (isLoading) {
        TextPlaceholder(text, FtvTheme.typography.headlineTitle3, modifier)
    } else {
        Text(
            text = text,
            modifier = modifier,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            style = FtvTheme.typography.headlineTitle3,
        )
    }
}

@Composable
fun Title(text: String, isLoading: Boolean, modifier: Modifier = Modifier) {
    if (isLoading) {
        TextPlaceholder(text, FtvTheme.typography.headlineTitle1, modifier)
    } else {
        Text(
            text = text,
            modifier = modifier,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            style = FtvTheme.typography.headlineTitle1,
        )
    }
}

@Composable
fun LeftColumn(
    state: LazyListState,
    list: ImmutableList<out ArticleUiStateItem>,
    width: Dp,
    isLoading: Boolean,
    controller: FocusMapController,
    modifier: Modifier = Modifier,
) {
    // Registering the LazyColumn under leftFocusRequesterKey lets actionDown and the screen's
    // focus restore request focus on the article list as a whole.
    LazyColumn(
        state = state,
        modifier = modifier
            .registerFocusable(leftFocusRequesterKey, controller)
            .fillMaxSize(),
        contentPadding = PaddingValues(
            vertical = FtvTheme.spacings.aroundSectionSm,
        ),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp2xl),
    ) {
        // Items are looked up by position, so the index passed to each carousel is its position in
        // the whole list, counting headers and text blocks, not among carousels only.
        items(
            count = list.size,
        ) { index ->
            when (val item = list[index]) {
                is ArticleUiStateItem.Header -> Header(header = item, isLoading = isLoading)
                is ArticleUiStateItem.ArticleContent -> ArticleContent(content = item, isLoading = isLoading)
                is ArticleUiStateItem.Carousel -> ArticleCarousel(
                    width = width,
                    carousel = item,
                    index = index,
                    controller = controller,
                )
            }
        }
    }
}

/**
 * Shows the QR code at 75 dp with a caption beneath it. While loading, both become placeholders of
 * the same size and style, and the bitmap is not drawn.
 */
@Composable
fun QrCode(bitmap: ImageBitmap, isLoading: Boolean) {
    Column(
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier,
    ) {
        if (isLoading) {
            BoxPlaceholder(modifier = Modifier.size(75.dp))
            TextPlaceholder(
                text = stringResource(R.string.article_read_on_the_phone),
                style = FtvTheme.typography.bodySmallBold,
            )
        } else {
            Image(
                bitmap = bitmap,
                contentDescription = stringResource(R.string.scan_qr_code),
                modifier = Modifier.size(75.dp)
            )
            Text(
                text = stringResource(R.string.article_read_on_the_phone),
                style = FtvTheme.typography.bodySmallBold,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
            )
        }
    }
}

@Composable
fun RightColumn(
    bitmap: ImageBitmap?,
    isLoading: Boolean,
    state: ScrollableState,
    controller: FocusMapController,
    modifier: Modifier = Modifier,
) {
    // The coroutine scope is tied to this composable and runs the scroll animations started by
    // actionUp and actionDown.
    val coroutineScope = rememberCoroutineScope()
    // upState and downState hold whether each button currently has focus. The focus callbacks
    // write them and the action functions read them to choose between scrolling and moving focus.
    val upState = remember { mutableStateOf(false) }
    val downState = remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenSectionSm),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        // With no bitmap, the QR block is left out and the buttons move to the top of the column.
        bitmap?.let {
            QrCode(bitmap = it, isLoading = isLoading)
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp2xl),
            horizontalAlignment = Alignment.Start,
        ) {
            if (isLoading) {
                // While loading, placeholder buttons register under the same keys as the real
                // controllers, so a focus key recorded during loading still matches a button once
                // content is shown.
                ButtonIcon(
                    type = ButtonIconType.Placeholder,
                    size = ButtonIconSize.Medium,
                    modifier = Modifier
                        .registerFocusable(
                            "upFocusRequesterKey",
                            controller,
                        )
                        .onFocusChanged { focusState ->
                            onUpFocusChangedFallback(
                                controller,
                                "upFocusRequesterKey",
                                upState,
                                focusState
                            )
                        },
                )
                ButtonIcon(
                    type = ButtonIconType.Placeholder,
                    size = ButtonIconSize.Medium,
                    modifier = Modifier
                        .registerFocusable(
                            "downFocusRequesterKey",
                            controller,
                        )
                        .onFocusChanged { focusState ->
                            onDownFocusChangedFallback(
                                controller,
                                "downFocusRequesterKey",
                                downState,
                                focusState
                            )
                        },
                )
            } else {
                // overrideCheck runs actionUp and passes its Boolean to UpController.
                UpController(
                    scrollState = state,
                    modifier = Modifier
                        .registerFocusable(
                            "upFocusRequesterKey",
                            controller,
                        )
                        .onFocusChanged { focusState ->
                            onUpFocusChanged(
                                controller,
                                "upFocusRequesterKey",
                                upState,
                                focusState
                            )
                        },
                    overrideCheck = {
                        actionUp(
                            coroutineScope,
                            controller,
                            "upFocusRequesterKey",
                            upState,
                            state,
                        )
                    },
                )
                // overrideCheck runs actionDown, which is also given upState so that a press while
                // the up button has focus can move focus to the down button.
                DownController(
                    scrollState = state,
                    modifier = Modifier
                        .registerFocusable(
                            "downFocusRequesterKey",
                            controller,
                        )
                        .onFocusChanged { focusState ->
                            onDownFocusChanged(
                                controller,
                                "downFocusRequesterKey",
                                downState,
                                focusState
                            )
                        },
                    overrideCheck = {
                        actionDown(
                            state,
                            controller,
                            coroutineScope,
                            "downFocusRequesterKey",
                            downState,
                            upState,
                        )
                    },
                )
            }
        }
    }
    // Whenever the down button is registered with the controller, a focus request on it is issued
    // from composition, in both loading and loaded modes.
    controller.get("downFocusRequesterKey")?.let { RequestFocusEffect(it) }
}

// Scrolls down while the down button is focused; once the end is reached, focus goes back to the left column.
private fun actionDown(
    state: ScrollableState,
    controller: FocusMapController,
    coroutineScope: CoroutineScope,
    downFocusRequesterKey: String,
    downState: MutableState<Boolean>,
    upState: MutableState<Boolean>
): Boolean {
    // Branches in order: at the end of the list focus goes to the left column and false is
    // returned. Otherwise, if the down button has focus, the list scrolls 100 pixels forward and
    // true is returned. If only the up button has focus, focus moves to the down button and true
    // is returned. With neither focused, false is returned. For example, with down focused and the
    // list able to scroll forward, one call starts a 100 px animated scroll.
    val downFocused = downState.value
    val upFocused = upState.value
    val canScrollDown = state.canScrollForward
    // This end check comes first, so at the bottom focus always returns to the article whichever
    // button is focused.
    if (!canScrollDown) {
        val firstKey = controller.get(leftFocusRequesterKey)
        firstKey?.tryRequestFocus()
        return false
    } else if (downFocused) {
        // The scroll is launched rather than awaited, so the function returns true right away
        // while the animation runs.
        coroutineScope.launch {
            state.animateScrollBy(100f)
        }
        return true
    } else if (upFocused) {
        controller.get(downFocusRequesterKey)?.tryRequestFocus()
        return true
    }
    return false
}

/**
 * Always returns true. If the up button has focus the list animates 100 pixels back, otherwise
 * focus moves to the up button and no scroll happens, so the first press from elsewhere only moves
 * focus. There is no check for whether the list can scroll backward.
 */
private fun actionUp(
    coroutineScope: CoroutineScope,
    controller: FocusMapController,
    upFocusRequesterKey: String,
    upState: MutableState<Boolean>,
    state: ScrollableState,
): Boolean {
    val upFocused = upState.value
    if (upFocused) {
        coroutineScope.launch {
            state.animateScrollBy(-100f)
        }
        return true
    } else {
        controller.get(upFocusRequesterKey)?.tryRequestFocus()
        return true
    }
}

private fun onUpFocusChanged(
    controller: FocusMapController,
    upFocusRequesterKey: String,
    upState: MutableState<Boolean>,
    focusState: FocusState,
) {
    // hasFocus is copied on every change, so upState drops to false when focus leaves. The key is
    // recorded only when focus is gained, which leaves the last key in place after focus moves
    // away.
    upState.value = focusState.hasFocus
    if (upState.value) {
        controller.updateLastFocusedKey(upFocusRequesterKey)
    }
}

private fun onDownFocusChanged(
    controller: FocusMapController,
    downFocusRequesterKey: String,
    downState: MutableState<Boolean>,
    focusState: FocusState,
) {
    // Same rule as for the up button: the state tracks hasFocus and the key is recorded only on
    // gaining focus.
    downState.value = focusState.hasFocus
    if (downState.value) {
        controller.updateLastFocusedKey(downFocusRequesterKey)
    }
}

private fun onUpFocusChangedFallback(
    controller: FocusMapController,
    upFocusRequesterKey: String,
    upState: MutableState<Boolean>,
    focusState: FocusState,
) {
    // Used by the placeholder up button while loading, with the same body as onUpFocusChanged, so
    // focus tracking keeps working before content arrives.
    upState.value = focusState.hasFocus
    if (upState.value) {
        controller.updateLastFocusedKey(upFocusRequesterKey)
    }
}

private fun onDownFocusChangedFallback(
    controller: FocusMapController,
    downFocusRequesterKey: String,
    downState: MutableState<Boolean>,
    focusState: FocusState,
) {
    // Used by the placeholder down button while loading, with the same body as onDownFocusChanged.
    downState.value = focusState.hasFocus
    if (downState.value) {
        controller.updateLastFocusedKey(downFocusRequesterKey)
    }
}

@Composable
@Preview(widthDp = 920, heightDp = 540)
fun ShimmerLoadingPreview() {
    // The preview builds a controller with no saved key state.
    ShimmerLoadingScreen(
        controller = FocusMapController(),
        )
}

@Composable
fun ShimmerLoadingScreen(
    controller: FocusMapController,
    modifier: Modifier = Modifier,
) {
    // The blank 1x1 bitmap only makes the QR block appear. QrCode draws a placeholder box in
    // loading mode, so the bitmap itself is never shown.
    val bitmap = remember { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).asImageBitmap() }
    // Remembered once, so the fake layout is not rebuilt on recomposition. The lorem ipsum lengths
    // only set how long each placeholder line is.
    val items = remember {
        persistentListOf(
            ArticleUiStateItem.Header(
                subTag = "Santé et soins",
                readingTime = "5 min",
                items = persistentListOf(
                    MetaDataUiItem.Text(text = "Publié le xx/xx/20xx"),
                    MetaDataUiItem.Text(text = "Mis à jour le xx/xx/20xx à xxhxx"),
                ),
            ),
            ArticleUiStateItem.ArticleContent.Title("Title"),
            ArticleUiStateItem.ArticleContent.Description(LoremIpsum(10).values.joinToString()),
            ArticleUiStateItem.ArticleContent.Description(LoremIpsum(10).values.joinToString()),
            ArticleUiStateItem.ArticleContent.Description(LoremIpsum(10).values.joinToString()),
            ArticleUiStateItem.ArticleContent.Description(LoremIpsum(10).values.joinToString()),
            ArticleUiStateItem.ArticleContent.Description(LoremIpsum(10).values.joinToString()),
            ArticleUiStateItem.ArticleContent.Description(LoremIpsum(7).values.joinToString()),
            ArticleUiStateItem.ArticleContent.ContentHtml("<b><h2>Content</b></h2> <i>html</i>"),
            ArticleUiStateItem.ArticleContent.Author("Author"),
        )
    }
    // Setting isLoading to true here is what turns every header, text block, QR code and button of
    // the success layout into its placeholder.
    ArticleSuccessScreen(
        success = ArticleUiState.Success(
            items = items,
            qrCode = bitmap,
        ),
        isLoading = true,
        modifier = modifier,
        controller = controller,
    )
}
