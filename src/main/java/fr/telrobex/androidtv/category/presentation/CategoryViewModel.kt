/*
 * Drives a TV category screen: the navigation route read from saved state supplies the label, path
 * and deeplink used for tracking, the header text and the category type. The header's state flow
 * is exposed as categoryUiState, and its first collection launches a job that watches the category
 * page and pushes each new background into the header. Page sections become carousels through the
 * mapper, using the header's category type. Refresh and page tracking go through the page use case
 * with the route's path or deeplink.
 */
package fr.telrobex.androidtv.category.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.androidtv.category.domain.GetCategoryTypeUseCase
import fr.telrobex.androidtv.category.domain.ObserveCategoryPageUseCase
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.PlaylistsViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.common.domain.Images
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.domain.utils.getBackgroundImageUrl
import fr.telrobex.common.extensions.distinctMapUntilChanged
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

class CategoryViewModel(
    savedStateHandle: SavedStateHandle,
    private val getCategoryTypeUseCase: GetCategoryTypeUseCase,
    private val observeCategoryPageUseCase: ObserveCategoryPageUseCase,
    private val categoryCarouselsMapper: CategoryCarouselsMapper,
    userLocalRepository: UserLocalRepository,
    navigatorItemsWrapper: NavigatorItemsWrapper,
    loginRepository: LoginRepository,
    trackingRepository: TrackingRepository,
    navigator: Navigator,
) : PlaylistsViewModel(navigator, navigatorItemsWrapper, observeCategoryPageUseCase, trackingRepository, userLocalRepository, loginRepository) {

    /**
     * Decoded once, on first access, without synchronization, so that access should come from a
     * single thread.
     */
    private val categoryRoute: TVNavigationScreen.MainGraph.Category by lazy(LazyThreadSafetyMode.NONE) {
        savedStateHandle.toRoute<TVNavigationScreen.MainGraph.Category>()
    }

    /**
     * Both properties are set during construction, so the route is decoded as soon as the view
     * model is built.
     */
    override var screen: Screen = Screen.Category(categoryRoute.label, categoryRoute.deeplinkUrl)
    override var click: Click = Click.Category(categoryRoute.label)
    val categoryPath: String by lazy(LazyThreadSafetyMode.NONE) { categoryRoute.path }

    private var pageCollectionJob: Job? = null

    /**
     * The header starts with the type derived from the path and the capitalized label, and
     * backgroundUrl keeps its default until the page reports a background.
     */
    private val headerState: MutableStateFlow<CategoryHeaderUiState> by lazy {
        MutableStateFlow(
            CategoryHeaderUiState(
                state = CategoryUiState(
                    type = getCategoryTypeUseCase(categoryPath),
                    text = categoryRoute.label.capitalized()
                ),
            )
        )
    }

    /**
     * onStart runs on each new upstream start. WhileSubscribed(5_000) stops the upstream 5 s after
     * the last collector leaves, and the next collector starts it again. initialValue repeats the
     * header's starting state so collectors get it before the upstream emits.
     */
    val categoryUiState: StateFlow<CategoryHeaderUiState> by lazy {
        headerState
            .onStart { startPageCollection() }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = CategoryHeaderUiState(
                    state = CategoryUiState(
                        type = getCategoryTypeUseCase(categoryPath),
                        text = categoryRoute.label.capitalized()
                    )
                )
            )
    }

    override fun mapSuccessItems(
        items: List<Section>,
        handler: (PlayListEvent) -> Unit,
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        // In this class only backgroundUrl is ever updated, so the type passed here is always the
        // one derived from categoryPath.
        return categoryCarouselsMapper.map(
            items = items,
            type = headerState.value.state.type,
            handler = handler
        )
    }

    override suspend fun refresh() {
        observeCategoryPageUseCase.refresh(categoryPath)
    }

    /**
     * If markerPiano returns null, nothing is tracked. Otherwise the marker gets deeplink
     * properties added and is sent wrapped in WithMarker.Default.
     */
    override suspend fun trackTemplatePagePiano() {
        observeCategoryPageUseCase.markerPiano()
            ?.let { it.withAdditionalProperties(buildDeeplinkData(categoryRoute.deeplinkUrl, it)) }
            ?.let { trackTemplatePagePiano(WithMarker.Default(it)) }
    }

    private fun startPageCollection() {
        // Cancels the previous collector so that a restarted upstream does not leave two jobs
        // updating the header.
        pageCollectionJob?.cancel()
        pageCollectionJob = viewModelScope.launch(defaultDispatcher) {
            // Only background changes pass through. A null page yields a null background, which
            // clears the URL.
            observeCategoryPageUseCase.page
                .distinctMapUntilChanged { it?.background }
                .collect { onBackgroundChanged(it) }
        }
    }

    /**
     * Replaces only backgroundUrl and keeps the rest of the header. A null background stores a
     * null URL.
     */
    fun onBackgroundChanged(background: Images?) {
        headerState.update { it.copy(backgroundUrl = background?.let { getBackgroundImageUrl(it) }) }
    }
}
