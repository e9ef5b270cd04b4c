/*
 * Renders an event's programme guide from a view model's state flow: a loader while loading, a
 * retry screen on error, and on success a date picker above a lazy list of guide cards. State is
 * collected with lifecycle awareness, and each ON_START event calls onStart on the model. Date and
 * card taps are reported back to the model as positions in the success state's dates and card
 * lists. The preview drives the same content from local state instead of a view model.
 */
package fr.telrobex.yatta.presentation.view.fragment.eventepg

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.PreviewScreenSizesFtv
import fr.telrobex.yatta.design.mobile.newdesign.components.datepicker.DatePicker
import fr.telrobex.yatta.design.mobile.newdesign.components.datepicker.DateRangeProvider
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.presentation.view.common.OnLifecycleEvent
import fr.telrobex.yatta.presentation.view.compose.common.ErrorScreen
import fr.telrobex.yatta.presentation.view.compose.common.Loader
import fr.telrobex.yatta.presentation.view.fragment.home.channeltab.EpgCardUiModelProvider
import fr.telrobex.yatta.presentation.view.fragment.home.channeltab.EpgItem
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel

@Suppress("MaxLineLength")
@Composable
fun EventEpgScreen(
    modifier: Modifier = Modifier,
    model: EventEpgViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the last emitted state stays on
    // screen until collection resumes.
    val state = model.state.collectAsStateWithLifecycle()
    when (val current = state.value) {
        is EventEpgViewModel.State.Loading -> Loader()
        is EventEpgViewModel.State.Error -> ErrorScreen(onRetry = { model.refresh() })
        is EventEpgViewModel.State.Success -> EventEpgContent(
            success = current,
            onDateClick = model::onClickDateAt,
            onItemClick = model::onItemClicked,
            modifier = modifier
        )
    }
    // Only ON_START is acted on; every other lifecycle event is ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> model.onStart()
            else -> Unit
        }
    }
}

@Composable
private fun EventEpgContent(
    success: EventEpgViewModel.State.Success,
    onDateClick: (Int) -> Unit,
    onItemClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The same margin pads the date picker and the list content, so the two line up at both sizes.
    val isTablet = LocalContext.current.isTablet()
    val screenMargin =
        if (isTablet) FtvTheme.spacings.aroundSectionSm else FtvTheme.spacings.aroundSection2xs
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DatePicker(
            dateUiModels = success.dates,
            selectedIndex = success.selectedDateIndex,
            onClickDateAt = onDateClick,
            modifier = Modifier.padding(screenMargin)
        )
        LazyColumn(
            contentPadding = PaddingValues(screenMargin),
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl)
        ) {
            addEpgItems(
                success = success,
                onItemClick = onItemClick,
                lazyColumn = this
            )
        }
    }
}

private fun addEpgItems(
    success: EventEpgViewModel.State.Success,
    onItemClick: (Int) -> Unit,
    lazyColumn: LazyListScope
) {
    val epgCardUiItems = success.epgCardUiItems
    // Keying by uuid keeps each card's composition tied to its item when the list changes. Two
    // cards with the same uuid make LazyColumn throw.
    lazyColumn.items(
        count = epgCardUiItems.size,
        key = { index ->
            epgCardUiItems[index].let { item -> item.uuid }
        },
        contentType = {
            epgCardUiItems[it].javaClass
        }
    ) { index ->
        EpgItem(
            uiModel = epgCardUiItems[index],
            onClick = {
                onItemClick(index)
            }
        )
    }
}

@Composable
@PreviewScreenSizesFtv
private fun EventEpgPreview() {
    // Tapping a date writes selectedIndex, which rebuilds success and recomposes the picker with
    // the new selection, mirroring what the model does at runtime.
    var selectedIndex by remember { mutableIntStateOf(3) }
    val success = EventEpgViewModel.State.Success(
        dates = DateRangeProvider().values.first().toImmutableList(),
        selectedDateIndex = selectedIndex,
        epgCardUiItems = EpgCardUiModelProvider().values.toImmutableList()
    )
    PreviewTheme {
        EventEpgContent(
            success = success,
            onDateClick = { index -> selectedIndex = index },
            onItemClick = { _ -> }
        )
    }
}
