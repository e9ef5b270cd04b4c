package fr.telrobex.yatta.presentation.presenter.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Collects until the scope or the returned job is cancelled, and null requests are skipped. Each
 * scroll animation suspends, so a later request waits for the current one.
 */
fun observeScrollState(scope: CoroutineScope, viewModel: BaseNavigatorViewModel, listState: LazyListState): Job =
    scope.launch {
        viewModel.scrollToPositionState.collect { index ->
            index ?: return@collect
            listState.animateScrollToItem(index)
        }
    }

/**
 * Grid counterpart of the list version above.
 */
fun observeScrollState(scope: CoroutineScope, viewModel: BaseNavigatorViewModel, gridState: LazyGridState): Job =
    scope.launch {
        viewModel.scrollToPositionState.collect { index ->
            index ?: return@collect
            gridState.animateScrollToItem(index)
        }
    }
