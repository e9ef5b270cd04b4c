/*
 * Renders an article screen from the view model's state flow, switching between an error view, a
 * loader and a scrollable list of content, all inside a pull-to-refresh container. The refresh
 * gesture and the error retry both call the state's reload action, passing true and false
 * respectively. Lifecycle effects tie the view model to screen visibility, with initScreen on
 * start and cancelShare on stop. SuccessScreen lays out header metadata, an optional paywall tag,
 * each content block and an optional disclaimer in a width-capped column.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import fr.telrobex.player.tracking.consent.FtvConsent

@Composable
fun ArticleScreen(
    modifier: Modifier = Modifier,
    viewModel: ArticleViewModel = koinViewModel()
) {
    val articleState = viewModel.state.collectAsStateWithLifecycle().value
    val fullModifier = modifier.fillMaxSize()
    // Only a Loading state with isRefreshing set yields true; Error, Success or a plain Loading
    // give false, so the indicator spins just for loads flagged as refreshes.
    val isRefreshing = (articleState as? ArticleState.Loading)?.isRefreshing ?: false

    FtvPullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = { articleState.actions.onReload.invoke(true) },
        modifier = fullModifier
    ) {
        // Binding the state to a new name gives the Success branch a smart-cast value to hand to
        // SuccessScreen.
        when (val state = articleState) {
            is ArticleState.Error -> ErrorScreen(
                onErrorClicked = { articleState.actions.onReload.invoke(false) },
                modifier = Modifier.fillMaxSize()
            )

            is ArticleState.Loading -> Loader(
                modifier = Modifier.fillMaxSize()
            )

            is ArticleState.Success -> SuccessScreen(
                state = state,
                consent = viewModel.consent,
                onCardActionClicked = viewModel::onCardActionClicked
            )
        }
    }

    // ON_START fires every time the screen comes back to the foreground, so initScreen runs again
    // after each stop, not only on first display.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        viewModel.initScreen()
    }

    // Any share in progress is cancelled whenever the screen leaves the foreground.
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        viewModel.cancelShare()
    }
}

@Composable
private fun SuccessScreen(
    state: ArticleState.Success,
    consent: FtvConsent,
    modifier: Modifier = Modifier,
    onCardActionClicked: (MetaAction) -> Unit = {}
) {
    val listState = rememberLazyListState()
    // This single value sets both the list's vertical content padding and each item's horizontal
    // padding.
    val horizontalPadding =
        if (isTablet()) AppTheme.dimensions.tabletContentPadding
        else AppTheme.dimensions.phoneContentPadding

    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier.fillMaxSize()
    ) {
        // Within the centered Box, the 680dp width cap keeps the column centered with side margins
        // on wide screens.
        LazyColumn(
            state = listState,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier
                .fillMaxHeight()
                .sizeIn(maxWidth = 680.dp),
            contentPadding = PaddingValues(
                vertical = horizontalPadding
            )
        ) {
            item {
                // The header item is always added but emits nothing when there are no metadata
                // elements.
                if (state.items.elements.isNotEmpty()) {
                    HeaderMetaData(
                        items = state.items,
                        modifier = Modifier.padding(
                            horizontal = if (isTablet()) {
                                // Phones get no extra horizontal header padding, unlike the
                                // content blocks below.
                                AppTheme.dimensions.tabletHeaderPadding
                            } else 0.dp
                        ),
                        false,
                        navigateToUrl = onCardActionClicked
                    )
                }
            }
            item {
                if (state.isOpenPaywall) {
                    Tag(
                        tag = BadgeModel.ReverseItem(
                            label = stringResource(ResourceIds2.openPaywallLabel)
                        ),
                        modifier = Modifier.padding(horizontal = horizontalPadding)
                    )
                }
            }

            // Returning null as contentType groups every block under one type for item reuse, and
            // with no key, items are tracked by position.
            items(state.contentBlocks, contentType = { null }) { block ->
                Box(
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    contentAlignment = Alignment.TopStart
                ) {
                    when (block) {
                        is ContentBlock.Author -> ArticleAuthor(block.author)
                        is ContentBlock.Embed -> ArticleEmbed(block)
                        is ContentBlock.Image -> ArticleImage(block)
                        is ContentBlock.Lead -> ArticleLead(block.lead)
                        is ContentBlock.MetaData -> ArticleMetadata(block)
                        is ContentBlock.Text -> ArticleText(block.htmlText)
                        is ContentBlock.Title -> ArticleTitle(block.title)
                        is ContentBlock.Video2 -> ArticleVideo(block, consent)
                    }
                }
            }

            // The disclaimer slot is always present but renders nothing when disclaimer is null.
            item {
                state.disclaimer?.let { disclaimerModel ->
                    ArticleDisclaimer(disclaimerModel)
                }
            }
        }
    }
}
