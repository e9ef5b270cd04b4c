/*
 * Renders an article screen in Jetpack Compose from the state flow of ArticleViewModel. The
 * collected ArticleUiState picks a full-screen loader, an error screen with retry, or the success
 * content, all inside one pull-to-refresh container. The success content is a width-capped
 * LazyColumn that maps each ArticleUiStateItem subtype to its own composable and ends with the
 * optional carousel. Start and stop lifecycle events are forwarded to the view model's onStart and
 * onStop, and a preview renders a sample Success state.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.yatta.design.mobile.newdesign.PreviewScrollableScreenSizesFtv
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegularType
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.RegularCardCarousel
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet
import fr.telrobex.yatta.presentation.presenter.article.ArticleViewModel
import fr.telrobex.yatta.presentation.utils.Action
import fr.telrobex.yatta.presentation.view.common.FtvPullToRefreshBox
import fr.telrobex.yatta.presentation.view.compose.common.ErrorScreen
import fr.telrobex.yatta.presentation.view.compose.common.Loader
import java.util.UUID
import kotlinx.collections.immutable.persistentListOf
import org.koin.androidx.compose.koinViewModel

/**
 * Main Compose function to display the Article, its carousel and its loading, error and pull-to-refresh states.
 *
 * The screen manage all UI states provide by the [ArticleUiState]
 *
 * @param modifier main modifier which get apply to the pull-to-refresh container, filled to max size.
 * @param model Koin viewModel as default parameter, can be replaced by a different instance.
 */
@Composable
fun ArticleScreen(
    modifier: Modifier = Modifier,
    model: ArticleViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED; reading
    // value here makes the whole function recompose on each new state.
    val content = model.state.collectAsStateWithLifecycle().value

    // The refresh indicator shows only for a Loading state whose isPullToRefresh is true; any
    // other Loading shows the full-screen Loader instead, and Error or Success give false.
    val isRefreshing = (content as? ArticleUiState.Loading)?.isPullToRefresh ?: false

    // Keyed on content so the remembered lambda is rebuilt on every state change and always calls
    // the current state's refreshAction; true marks the call as a pull-to-refresh, while the error
    // retry below passes false.
    val triggerRefresh = remember(content) { { content.refreshAction.execute(true) } }

    // Every state sits inside this box, so a pull gesture can start a refresh from the loader, the
    // error screen or the article alike.
    FtvPullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = triggerRefresh,
        modifier = modifier.fillMaxSize(),
        content = {
            when (val state = content) {
                is ArticleUiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
                is ArticleUiState.Error -> ErrorScreen(onRetry = { state.refreshAction.execute(false) }, modifier = Modifier.fillMaxSize())
                is ArticleUiState.Success -> SuccessScreen(state, model.consent)
            }
        }
    )

    // Each effect runs its lambda every time the owner reaches that event, so onStart and onStop
    // are called once per start/stop cycle, for example again after returning from the background.
    LifecycleEventEffect(Lifecycle.Event.ON_START) { model.onStart() }
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) { model.onStop() }
}

/**
 * Main compose function where the article items and the carousel of a Success state are rendered.
 *
 * @param success Article [ArticleUiState.Success]'s state
 * @param consent consent passed to the article videos.
 * @param modifier main modifier which get apply to inner view, filled to max size.
 */
@Composable
private fun SuccessScreen(
    success: ArticleUiState.Success,
    consent: FtvConsent,
    modifier: Modifier = Modifier,
) {
    val lazyState = rememberLazyListState()
    // Tablets get the aroundSectionSm spacing and phones aroundSectionXs; the same value is used
    // as the list's vertical content padding and as each article item's horizontal padding.
    val paddingOfSection = if (isTablet()) {
        FtvTheme.spacings.aroundSectionSm
    } else {
        FtvTheme.spacings.aroundSectionXs
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // sizeIn(maxWidth = 680.dp) caps the column's width, so on a screen wider than 680 dp the
        // parent Box, aligned to Center, centers it with equal side margins.
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .sizeIn(maxWidth = 680.dp),
            state = lazyState,
            contentPadding = PaddingValues(vertical = paddingOfSection),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Each article item is wrapped in a padded Box aligned to TopStart, so narrower
            // content starts at the top left of its row.
            items(success.items) { item ->
                Box(
                    modifier = Modifier.padding(horizontal = paddingOfSection),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Each branch passes the item or one of its fields to a dedicated composable;
                    // only Video also receives the consent object from the view model.
                    when (item) {
                        is ArticleUiStateItem.Image ->
                            ArticleImage(item)

                        is ArticleUiStateItem.Video ->
                            ArticleVideo(item, consent)

                        is ArticleUiStateItem.MetaData ->
                            ArticleMetadata(item)

                        is ArticleUiStateItem.Text ->
                            ArticleContent(item.htmlText)

                        is ArticleUiStateItem.Title ->
                            ArticleHeader(item.title)

                        is ArticleUiStateItem.Author ->
                            ArticleAuthor(item.author)

                        is ArticleUiStateItem.Lead ->
                            ArticleLead(item.lead)

                        is ArticleUiStateItem.Embed ->
                            ArticleEmbed(item)
                    }
                }
            }

            // The carousel is one extra list item placed after every article item; it gets no
            // horizontal section padding, and when carousel is null the item emits nothing.
            item {
                success.carousel?.let {
                    RegularCardCarousel(
                        section = it,
                    )
                }
            }
        }
    }
}

@PreviewScrollableScreenSizesFtv
@Composable
private fun SuccessScreenPreview() {
    // Sample state with metadata, title, an image with an empty url, long text, a video and a
    // one-card carousel; refreshAction does nothing here.
    val success = ArticleUiState.Success(
        refreshAction = Action {},
        items = persistentListOf(
            ArticleUiStateItem.MetaData(
                "Temps de lecture : 2 min",
                "Publié le 20/03/2023 16:41",
                "Mis à jour le 14/06/2023 09:40",
            ),
            ArticleUiStateItem.Title(LoremIpsum(10).values.joinToString()),
            ArticleUiStateItem.Image("", LoremIpsum(10).values.joinToString()),
            ArticleUiStateItem.Text(LoremIpsum(100).values.joinToString()),
            ArticleUiStateItem.Video("112312312-123123123-123123123", "video")
        ),
        carousel = CarouselUiState.CardRegular(
            id = "",
            title = "À lire",
            originType = null,
            items = persistentListOf(
                CarouselItem(
                    id = UUID.randomUUID(),
                    content = CardUiState.Regular(CardUi("123", "video 1"), CardRegularType.Video())
                )
            ),
            sectionType = ""
        ),
        marker = null,
    )

    // The preview passes a consent whose three states are all DISABLED.
    PreviewTheme {
        SuccessScreen(
            success,
            FtvConsent(
                null,
                FtvConsent.ConsentState.DISABLED,
                FtvConsent.ConsentState.DISABLED,
                FtvConsent.ConsentState.DISABLED
            )
        )
    }
}
