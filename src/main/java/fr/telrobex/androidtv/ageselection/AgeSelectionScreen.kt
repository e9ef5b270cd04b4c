/*
 * Shows an age picker driven by a view model's state flow: a shimmer row while loading, a row of
 * age bubbles once data arrives, or an error screen whose retry runs the state's action. Loading
 * and data both go through AgeSelectionContent. It lays out a title, a subtitle and a LazyRow in a
 * ConstraintLayout. It keeps the focused index in local state, which picks the full-screen
 * background image and which bubble is enlarged. Every bubble and placeholder is clipped to one
 * blob outline drawn in a 200 by 178 design box and scaled to the bubble's size.
 */
package fr.telrobex.androidtv.ageselection

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.rememberAsyncImagePainter
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.ErrorScreen
import fr.telrobex.androidtv.utils.Action
import fr.telrobex.androidtv.common.presentation.base.PositionFocusedItemInLazyLayout
import fr.telrobex.yatta.design.tv.newdesign.components.getTvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel

/**
 * Hosts the state switch inside a padded box with the gradient background, and hands system back
 * presses to the view model for as long as this composable is on screen, whatever the current
 * state is.
 */
@Composable
internal fun AgeSelectionScreen(startPadding: Dp, modifier: Modifier = Modifier, model: AgeSelectionViewModel = koinViewModel()) {
    Box(
        modifier
            .padding(start = startPadding)
            .applyOkooBackground(),
        contentAlignment = Alignment.Center,
    ) {
        // Until the flow emits, the initial Loading value shows the shimmer. Collection follows
        // the lifecycle, so it pauses while the screen is not at least started.
        val state = model.state.collectAsStateWithLifecycle(initialValue = AgeSelectionUiState.Loading)
        when (val uiState = state.value) {
            is AgeSelectionUiState.Loading -> AgeSelectionLoadingScreen()
            is AgeSelectionUiState.Data -> AgeSelectionContent(uiState.ageSelection, uiState.currentAgeIndex)
            is AgeSelectionUiState.Error -> ErrorScreen(onRetry = uiState.retryButtonAction.execute)
        }
    }
    BackHandler {
        model.onBackPressed()
    }
}

@Composable
private fun AgeSelectionLoadingScreen() {
    // 0..10 gives eleven shimmer bubbles. Index 0 is passed as current, and shimmerEnabled routes
    // every item to the placeholder composable instead of the real bubble.
    val items = (0..10).toList().map { placeholderAgeItem(it) }.toImmutableList()
    AgeSelectionContent(items, 0, true)
}

/** An age with nothing but its number (the shimmer's and the preview's items). */
private fun placeholderAgeItem(age: Int) =
    AgeSelectionUIItem(age = age, link = null, label = null, background = null, sound = null, slug = null, action = Action())

/**
 * The placeholder takes a focus requester and is focusable, so D-pad focus has somewhere to land
 * while the data loads.
 */
@Composable
private fun AgeSelectionLoadingUIItemScreen(focusRequester: FocusRequester) {
    val modifier =
        Modifier
            .size(getTvDs(200.dp))
            .focusRequester(focusRequester)
            .focusable()

    // The fill uses the same purple as an unselected real bubble, and the same blob shape, so
    // loading and loaded rows match.
    BoxPlaceholder(
        modifier.background(Color(0xFF8C08FF), getAgeSelectionBgShape()),
        shape = getAgeSelectionBgShape(),
    )
}

@Composable
private fun AgeSelectionContent(ageItems: ImmutableList<AgeSelectionUIItem>, currentAgeIndex: Int, shimmerEnabled: Boolean = false) {
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxSize()
                .focusGroup(),
    ) {
        val (titleRef, subtitleRef, radioGroupRef) = createRefs()
        // The guideline sits 40% of the height up from the bottom. The row's top links to it and
        // its bottom to the parent, so the row is placed in the lower 40% of the screen.
        val topGuideline = createGuidelineFromBottom(0.4f)
        // Stays false until the initial scroll has run. Focus callbacks fired before that cannot
        // overwrite the starting index.
        val userScrolling = remember { mutableStateOf(false) }
        // Seeded once from currentAgeIndex. remember has no key, so afterwards the index changes
        // only through the onFocus callback below.
        val currentFocusedItem = remember { mutableIntStateOf(currentAgeIndex) }
        // One requester per item, aligned by index with ageItems, so index n in the row uses
        // focusRequesters[n].
        val focusRequesters = ageItems.map { remember { FocusRequester() } }

        // getOrNull skips the image when the index is outside the list, for example on an empty
        // list. Items with a null background also show none, which covers every shimmer and
        // preview item.
        ageItems.getOrNull(currentFocusedItem.intValue)?.background?.let { backgroundUrl ->
            Image(
                painter = rememberAsyncImagePainter(backgroundUrl),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
        }

        Text(
            text = stringResource(R.string.screen_age_selection_title),
            modifier =
                Modifier
                    .padding(start = getTvDs(80.dp), top = getTvDs(96.dp))
                    .constrainAs(titleRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
            color = Color.White,
            style = FtvTheme.typography.headlineTitle1,
        )

        Text(
            text = stringResource(R.string.screen_age_selection_subtitle),
            modifier =
                Modifier
                    .padding(getTvDs(80.dp))
                    .constrainAs(subtitleRef) {
                        top.linkTo(titleRef.bottom)
                    },
            color = Color.White,
            style = FtvTheme.typography.headlineTitle3,
        )

        val lazyListState = rememberLazyListState()
        PositionFocusedItemInLazyLayout(0.5f, 0.5f) {
            // 400 dp of content padding leaves empty space before the first item and after the
            // last one, so the end items can be scrolled in from the row's edges.
            LazyRow(
                state = lazyListState,
                horizontalArrangement = Arrangement.spacedBy(30.dp, Alignment.CenterHorizontally),
                contentPadding = PaddingValues(horizontal = 400.dp),
                modifier =
                    Modifier
                        .padding(horizontal = 48.dp)
                        .wrapContentHeight()
                        .constrainAs(radioGroupRef) {
                            top.linkTo(topGuideline)
                            bottom.linkTo(parent.bottom)
                        },
            ) {
                itemsIndexed(ageItems) { index, item ->
                    if (shimmerEnabled) {
                        AgeSelectionLoadingUIItemScreen(
                            focusRequester = focusRequesters[index],
                        )
                    } else {
                        AgeSelectionUIItemScreen(
                            item = item,
                            focusRequester = focusRequesters[index],
                            index = index,
                            currentIndex = currentFocusedItem.intValue,
                            onFocus = {
                                if (userScrolling.value) {
                                    // A focused bubble becomes the current one only after the
                                    // initial scroll. From then on, moving focus changes the
                                    // highlight and the background image.
                                    currentFocusedItem.intValue = it
                                }
                            },
                        )
                    }
                }
            }
        }
        // Keyed on Unit, so it runs once each time this content enters composition. The Loading
        // and Data branches are separate call sites, so going from shimmer to data composes fresh
        // state and runs it again. scrollToItem jumps without animation, and coerceAtLeast(0)
        // turns a negative index into the first item.
        LaunchedEffect(Unit) {
            // Bring the initially selected age into view
            lazyListState.scrollToItem(currentFocusedItem.intValue.coerceAtLeast(0))
            userScrolling.value = true
        }
    }
}

/**
 * The preview items have a null label, so the ten bubbles draw as empty purple blobs. Bubble 0 is
 * white because it is the current index.
 */
@Preview
@Composable
private fun AgeSelectionScreenPreview() {
    val items =
        (1..10)
            .map {
                placeholderAgeItem(it)
            }.toImmutableList()
    AgeSelectionContent(items, currentAgeIndex = 0)
}

/**
 * Draws one age bubble. Its look depends only on whether index equals currentIndex, and a click
 * runs the item's action.
 */
@Composable
private fun AgeSelectionUIItemScreen(
    item: AgeSelectionUIItem,
    focusRequester: FocusRequester,
    index: Int,
    currentIndex: Int,
    onFocus: (Int) -> Unit = { },
) {
    // Current bubble: white fill, purple text, scaled to 1.27. Every other bubble uses the inverse
    // colours at scale 1.
    val (backgroundColor, textColor, scale) =
        if (index == currentIndex) {
            Triple(Color.White, Color(0xFF8C08FF), 1.27f)
        } else {
            Triple(Color(0xFF8C08FF), Color.White, 1f)
        }
    val interactionSource = remember { MutableInteractionSource() }
    // scale comes before shadow and background, so the shadow and the fill grow with the bubble.
    // With indication set to null there is no ripple; the colour and scale swap is the only visual
    // feedback.
    val modifier =
        Modifier
            .size(getTvDs(200.dp))
            .focusRequester(focusRequester)
            .onFocusChanged {
                if (it.isFocused) {
                    onFocus(index)
                }
            }.scale(scale)
            .shadow(elevation = 12.dp, shape = getAgeSelectionBgShape())
            .background(backgroundColor, shape = getAgeSelectionBgShape())
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = item.action.execute,
            )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        val annotatedText =
            item.label?.let {
                buildAnnotatedString {
                    // Strips every space and every "ans" from the label, so "12 ans" becomes "12".
                    // The number is then drawn large and "ans" is added back on its own smaller
                    // line. A null label draws no text.
                    val label = it.replace(" ", "").replace("ans", "")
                    // Age number
                    withStyle(SpanStyle(fontSize = 32.sp)) {
                        append(label)
                    }
                    // "ans"
                    withStyle(
                        SpanStyle(fontSize = 16.sp),
                    ) {
                        append("\nans")
                    }
                }
            }
        annotatedText?.let {
            // The text is tilted 5 degrees counterclockwise and set with a 15 sp line height,
            // which keeps the number and "ans" close together.
            Text(
                text = it,
                modifier = Modifier.rotate(-5f),
                color = textColor,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp,
                style = FtvTheme.typography.headlineTitle1,
            )
        }
    }
}

fun Modifier.applyOkooBackground(): Modifier {
    // An infinite coordinate in a linear gradient stands for the matching edge of the drawn area.
    // Start (0, +inf) is therefore the bottom-left corner and end (+inf, 0) the top-right, giving
    // a diagonal from dark to lighter purple.
    val gradient =
        Brush.linearGradient(
            colors =
                listOf(
                    Color(0xFF3B036B),
                    Color(0xFF610AAB),
                ),
            start = Offset.Zero.copy(y = Float.POSITIVE_INFINITY),
            end = Offset.Zero.copy(x = Float.POSITIVE_INFINITY),
        )
    return this.background(
        brush = gradient,
    )
}

/**
 * Returns the single shared shape, used for the placeholder's fill, the bubble's shadow and the
 * bubble's background.
 */
fun getAgeSelectionBgShape() = blobShape

val blobShape =
    object : Shape {
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density,
        ): Outline {
            // The path is defined in a 200 by 178 box. The smaller ratio is used for both axes so
            // the blob keeps its proportions. For a 200 by 200 bubble, scaleX is 1 and scaleY is
            // about 1.12, so the scale is 1 and the spare height stays empty at the bottom.
            val scaleX = size.width / 200f
            val scaleY = size.height / 178f

            val scale = minOf(scaleX, scaleY)

            val path =
                Path().apply {
                    // Four cubic segments run around a closed loop that starts and ends at
                    // (173.76, 72.98).
                    moveTo(173.76f, 72.98f)
                    cubicTo(166.01f, 37.59f, 126.97f, 16.12f, 86.53f, 25.00f)
                    cubicTo(46.11f, 33.89f, 19.61f, 69.78f, 27.34f, 105.16f)
                    cubicTo(35.09f, 140.55f, 74.14f, 162.02f, 114.57f, 153.14f)
                    cubicTo(154.99f, 144.25f, 181.50f, 108.36f, 173.76f, 72.98f)
                    close()
                }
            // The scale is taken about the origin, not the centre, so the blob keeps its design
            // margins from the top-left corner, enlarged by the same factor.
            val scaleMatrix = Matrix().apply { scale(scale, scale) }
            path.transform(scaleMatrix)
            return Outline.Generic(path)
        }
    }
