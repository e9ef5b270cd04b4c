/*
 * Drives a TV sub-category screen: it reads the navigation route from the saved state, gives the
 * parent playlist view model the page's sections through a mapper, and exposes a separate header
 * state. The header starts with the route label as its title and no parent category. When
 * subCategoryUiState is first collected, a coroutine collects the use case's page stream and fills
 * in the parent category. Refresh and page tracking both draw on the route: refresh passes its
 * path, and the page marker gets the route's deeplink URL added before it is sent.
 */
package fr.telrobex.androidtv.category.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.androidtv.category.domain.GetCategoryTypeUseCase
import fr.telrobex.androidtv.category.domain.ObserveSubCategoryPageUseCase
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.PlaylistsViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.utils.capitalized
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SubCategoryViewModel(
    private val subCategoryCarouselsMapper: SubCategoryCarouselsMapper,
    private val observeSubCategoryPageUseCase: ObserveSubCategoryPageUseCase,
    private val getCategoryTypeUseCase: GetCategoryTypeUseCase,
    savedStateHandle: SavedStateHandle,
    navigator: Navigator,
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository,
    trackingRepository: TrackingRepository,
    navigatorItemsWrapper: NavigatorItemsWrapper,
) : PlaylistsViewModel(
    navigator,
    navigatorItemsWrapper,
    observeSubCategoryPageUseCase,
    trackingRepository,
    userLocalRepository,
    loginRepository,
) {
    /**
     * Decoded once, at construction. Label, path and deeplinkUrl all come from this route, and a
     * null label becomes an empty string in every place it is used.
     */
    private val subCategoryRoute = savedStateHandle.toRoute<TVNavigationScreen.MainGraph.SubCategory>()

    override var screen: Screen = Screen.SubCategory(subCategoryRoute.label ?: "", subCategoryRoute.deeplinkUrl)
    override var click: Click = Click.SubCategory(subCategoryRoute.label ?: "")

    /**
     * NONE skips locking on first access; in this class the path is only read by refresh.
     */
    private val path by lazy(LazyThreadSafetyMode.NONE) { subCategoryRoute.path }
    /**
     * The backing flow and the stateIn initial value start from the same title, so subscribers see
     * no title change before the first page arrives.
     */
    private val headerStateFlow by lazy {
        MutableStateFlow(SubCategoryHeaderUiState(subCategoryTitle = subCategoryRoute.label ?: ""))
    }

    val subCategoryUiState: StateFlow<SubCategoryHeaderUiState> by lazy {
        // Page collection starts once the header state is first observed.
        headerStateFlow.onStart {
            // Runs every time sharing starts: on the first subscriber, and again if a subscriber
            // returns after the 5 s stop timeout. A collection is only launched in viewModelScope
            // when none is already active.
            launchPageCollection()
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            SubCategoryHeaderUiState(subCategoryTitle = subCategoryRoute.label ?: "")
        )
    }

    /**
     * The parent calls this to turn sections into UI items; the subcategory mapper does all the
     * work, using the handler it is given.
     */
    override fun mapSuccessItems(
        items: List<Section>,
        handler: (PlayListEvent) -> Unit
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        return subCategoryCarouselsMapper.map(items, handler)
    }

    override suspend fun refresh() {
        observeSubCategoryPageUseCase.refresh(path)
    }

    override suspend fun trackTemplatePagePiano() {
        // A null marker skips both let blocks, so nothing is tracked for this page.
        observeSubCategoryPageUseCase.markerPiano()?.let { markerPiano ->
            markerPiano.withAdditionalProperties(
                buildDeeplinkData(
                    deeplinkUrl = subCategoryRoute.deeplinkUrl,
                    marker = markerPiano,
                )
            )
        }?.let {
            trackTemplatePagePiano(WithMarker.Default(markerPiano = it))
        }
    }

    /**
     * Keeps a reference to the collector so a later start of sharing can check it instead of
     * launching a second collection of the same page stream.
     */
    private var pageCollectionJob: Job? = null

    private fun launchPageCollection() {
        // A null job (first start) or a job that has completed or been cancelled falls through,
        // and a new collector is launched.
        if (pageCollectionJob?.isActive == true) return
        pageCollectionJob = viewModelScope.launch(defaultDispatcher) {
            observeSubCategoryPageUseCase.page.collect {
                // Only the parent category is replaced, so the title keeps the route label. A null page
                // gives an empty path and an empty parent label.
                headerStateFlow.update { state ->
                    state.copy(parentCategory = CategoryUiState(getCategoryTypeUseCase(it?.path ?: ""), it?.parentCategoryPath.orEmpty().capitalized()))
                }
            }
        }
    }
}
