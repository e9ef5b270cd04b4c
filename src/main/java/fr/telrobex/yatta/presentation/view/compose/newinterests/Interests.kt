/*
 * Renders an interest-picking screen from InterestsViewModel. The container collects the model's
 * display state and its list of selected interest ids. On success it shows a lazy list with a
 * header, one card per interest collection, and a footer. It shows a loader while loading and an
 * error screen with retry on failure. Each card draws its interests as checkboxes, checked when
 * the interest's id is in the selected list, and sends each toggle to model.select. When the
 * container leaves composition it calls model.cancelChanges.
 */
package fr.telrobex.yatta.presentation.view.compose.newinterests

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.mobile.newdesign.components.card.checkbox.Checkbox
import fr.telrobex.yatta.design.mobile.newdesign.components.card.checkbox.CheckboxUiState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.domain.interest.DisplayedInterest
import fr.telrobex.yatta.domain.interest.InterestCollections
import fr.telrobex.yatta.presentation.presenter.interests.InterestDisplayState
import fr.telrobex.yatta.presentation.presenter.interests.InterestsViewModel
import fr.telrobex.yatta.presentation.view.compose.common.ErrorScreen
import fr.telrobex.yatta.presentation.view.compose.common.Loader
import kotlinx.collections.immutable.PersistentList
import org.koin.androidx.compose.koinViewModel

/**
 * The model defaults to the Koin-provided InterestsViewModel, so callers pass one only to override
 * it.
 */
@Composable
fun InterestsContainer(
    modifier: Modifier = Modifier,
    model: InterestsViewModel = koinViewModel(),
) {
    // Reading .value here makes the container recompose whenever the collected flow emits.
    // Collection pauses while the lifecycle is below started.
    val state = model.state.collectAsStateWithLifecycle().value
    // selectState holds the ids of the chosen interests. Every card reads it to decide which boxes
    // are checked.
    val selectState = model.selectState.collectAsStateWithLifecycle().value

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when (state) {
            is InterestDisplayState.Success ->
                LazyColumn(
                    contentPadding = PaddingValues(vertical = FtvTheme.spacings.betweenSection2xs),
                    verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
                ) {
                    // The LazyListScope is passed as an argument so the item-building code can
                    // live outside this lambda. Only the Success branch calls it, which matches
                    // the cast inside.
                    buildInterestsList(state, selectState, model, this)
                }

            // The weight gives this box the column's leftover height, so the centered loader sits
            // in that area rather than at the top.
            InterestDisplayState.Loading ->
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.7f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Loader(modifier = Modifier.align(Alignment.Center))
                }

            InterestDisplayState.Error -> {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Retry calls model.fetch, which is expected to move the state out of Error.
                    ErrorScreen(onRetry = model::fetch, modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }

    // With Unit as key the effect is set up once per entry into composition. Its onDispose runs
    // when the container is removed, for example on navigating away.
    DisposableEffect(Unit) {
        onDispose {
            model.cancelChanges()
        }
    }
}

/**
 * Draws one collection as a rounded card: its label, then a checkbox per interest.
 */
@Composable
private fun InterestCollectionItem(
    interests: PersistentList<Int>,
    collection: InterestCollections,
    onCheckChanged: (DisplayedInterest, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .background(
                    color = FtvTheme.colors.bgNeutralWeakerStatic,
                    shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
                )
                .fillMaxWidth()
                .padding(FtvTheme.spacings.aroundSection2xs),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.aroundSection2xs),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = collection.label,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            style = FtvTheme.typography.headlineCardTitle1,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp2xl),
            horizontalAlignment = Alignment.Start,
        ) {
            // A box's checked value comes from the selected list, e.g. with interests [3, 7] the
            // interest with id 7 is checked. A toggle shows up after model.select changes
            // selectState and the card recomposes.
            collection.displayedInterests.forEach { interest ->
                var checked = interests.contains(interest.id)
                Checkbox(
                    state =
                        CheckboxUiState(
                            label = interest.label,
                            isChecked = checked,
                            isEnabled = true,
                        ),
                    onCheckedChange = {
                        checked = it
                        onCheckChanged(interest, it)
                    },
                )
            }
        }
    }
}

/**
 * Keys must be unique within the LazyColumn, which rejects duplicates. The index keeps two
 * collections with equal interest lists, e.g. both empty, apart.
 */
private fun interestCollectionKey(index: Int, collection: InterestCollections) =
    "$index-${collection.displayedInterests.hashCode()}"

/**
 * The state must be Success, because the cast below throws for any other state.
 */
private fun buildInterestsList(
    state: InterestDisplayState,
    interests: PersistentList<Int>,
    model: InterestsViewModel,
    lazyList: LazyListScope,
) {
    // The header is added first and the footer last, around the collection items.
    lazyList.item(content = headerInterestsLambda)
    val collections = (state as InterestDisplayState.Success).collections
    // If a collection's interests change, its list hash changes and so does its key. The
    // LazyColumn then treats it as a new item, e.g. index 2 moves from key "2-h1" to "2-h2".
    lazyList.items(
        count = collections.size,
        key = { index -> interestCollectionKey(index, collections[index]) },
    ) { index ->
        val collection = collections[index]
        // model.select gets the interest and the new checked flag for each toggle.
        InterestCollectionItem(interests, collection, model::select)
    }
    lazyList.item(content = footerInterestsLambda)
}

/**
 * Wraps the container in PreviewTheme with extra padding to show it in the IDE preview.
 */
@Preview
@Composable
private fun InterestsContainerPreview() {
    PreviewTheme {
        Column(modifier = Modifier.padding(FtvTheme.spacings.aroundCompSm)) {
            InterestsContainer(
                modifier = Modifier.fillMaxSize().padding(FtvTheme.spacings.aroundSectionLg),
            )
        }
    }
}

// Shows the title and the subtitle, each one only when it is not blank.
@Composable
internal fun TitleAndSubtitle(
    titleAndSubtitle: TitleAndSubtitle,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    // spacedBy adds space only between shown children. If one text is blank there is no gap, and
    // if both are blank the column is empty.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        if (titleAndSubtitle.title.isNotBlank()) {
            Text(
                text = titleAndSubtitle.title,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                style = style,
            )
        }
        // The subtitle always uses bodySmallRegular, while the title takes the caller's style.
        if (titleAndSubtitle.subTitle.isNotBlank()) {
            Text(
                text = titleAndSubtitle.subTitle,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                style = FtvTheme.typography.bodySmallRegular,
            )
        }
    }
}
