/*
 * Loads the category list for a tab and exposes it as a display state, and also handles click
 * tracking and navigation. Each load runs on the IO dispatcher. It sets Loading first, then
 * Success or Error depending on whether the repository returned a list. Every state carries a
 * refresh action built from handleScreenEvent, so a refresh request from the UI leads back into
 * loadCategories.
 */
package fr.telrobex.yatta.presentation.presenter.categories

import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory.ButtonCategoryUiState
import fr.telrobex.yatta.design.utils.capitalized
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper
import fr.telrobex.yatta.domain.section.mapper.ProxyCategoryTransformer
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.presenter.common.BaseNavigatorViewModel
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CategoriesTabViewModel(
    private val categoryRepository: CategoryRepository,
    private val transformer: ProxyCategoryTransformer,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val sendEventUseCase: SendEventUseCase,
    private val navigator: NavigatorTypeSafe,
    dispatcherProvider: DispatcherProvider,
) : BaseNavigatorViewModel(navigator) {

    private val ioDispatcher = dispatcherProvider.io

    /**
     * This starts in Loading, and in this class only a Refresh event starts a fetch, so the state
     * stays Loading until one arrives.
     */
    val displayState = MutableStateFlow<CategoryDisplayState>(
        CategoryDisplayState.Loading(refreshAction = createRefreshAction(::handleScreenEvent))
    )

    /**
     * Holds the last successfully loaded categories; a failed load leaves the earlier list here
     * while the display switches to Error.
     */
    private var categories = emptyList<Category>()
    /**
     * isRefresh only sets the pull-to-refresh flag on Loading, and the fetch itself is identical.
     * Each call launches its own coroutine.
     */
    private fun loadCategories(isRefresh: Boolean = false) = viewModelScope.launch(ioDispatcher) {
        displayState.value =
            CategoryDisplayState.Loading(
                refreshAction = createRefreshAction(::handleScreenEvent),
                isPullToRefresh = isRefresh
            )
        val response = categoryRepository.getCategories()
        // Page tracking runs before the response is checked, so it fires on success and on failure
        // alike.
        trackPage()
        // A null response shows Error, while an empty list still gives Success with no buttons.
        if (response != null) {
            categories = response.map { transformer.transformCategories(it) }
            val categoryUiStateList = response.map { item ->
                val category = transformer.transformCategories(item)
                ButtonCategoryUiState(
                    type = categoryTypeMapper.map(category.categoryCode),
                    text = category.label?.capitalized() ?: ""
                )
            }
            displayState.value =
                CategoryDisplayState.Success(
                    categories = categories,
                    categoriesUiState = categoryUiStateList,
                    refreshAction = createRefreshAction(::handleScreenEvent)
                )
        } else {
            displayState.value =
                CategoryDisplayState.Error(
                    refreshAction = createRefreshAction(::handleScreenEvent)
                )
        }
    }

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        // Only Refresh is handled here; any other ScreenEvent does nothing.
        when (screenEvent) {
            is ScreenEvent.Refresh -> {
                loadCategories(isRefresh = screenEvent.isPullToRefresh)
            }
        }
    }

    fun notifyClick(category: Category) {
        // Launched without the IO dispatcher, unlike loading and page tracking.
        viewModelScope.launch {
            sendEventUseCase.execute(
                TrackingEvent.Click.CategoryInCategoriesPage(
                    category = category
                )
            )
        }
    }

    fun onItemClicked(urlComplete: String?) {
        // A null URL makes the click do nothing.
        if (urlComplete != null) {
            navigator.openCategory(categoryPath = urlComplete)
        }
    }

    fun trackPage() {
        viewModelScope.launch(ioDispatcher) {
            val marker = WithoutMarker.Default.buildMarker(PianoContextValues.CATEGORY)
            sendEventUseCase.sendPianoTemplatePage(marker)
            sendEventUseCase.execute(
                event = TrackingEvent.Screen.CategoriesTab
            )
        }
    }
}
