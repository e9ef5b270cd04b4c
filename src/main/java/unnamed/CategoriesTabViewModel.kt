/*
 * Loads categories from the repository and publishes loading, success or error states through
 * uiState, each carrying an ActionItemFactory that routes screen events back to handleScreenEvent.
 * A Refresh event runs loadCategories, which emits Loading, fetches, tracks the page, and then
 * builds the category list and the SubCategoryItem list. openUrl passes only non-null URLs to the
 * navigator.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CategoriesTabViewModel(
    private val categoryRepository: CategorySource,
    private val transformer: CategoryTransformer,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val sendEventUseCase: SendEventUseCase,
    private val navigator: NavigatorTypeSafe
) : BaseNavigationViewModel(navigator) {

    val uiState: MutableStateFlow<CategoriesUiState> = MutableStateFlow(
        CategoriesUiState.Loading(ActionItemFactory(::handleScreenEvent))
    )

    private var categories = emptyList<Category>()

    private fun loadCategories(isForceRefresh: Boolean): Job {
        return viewModelScope.launch {
            // Loading is emitted before the fetch and carries isForceRefresh, so the screen can
            // tell a forced refresh from a normal load.
            uiState.value = CategoriesUiState.Loading(ActionItemFactory(::handleScreenEvent), isForceRefresh)
            val categoryList = categoryRepository.getCategories()
            // The page is tracked whether or not the categories could be loaded
            trackPage()
            // Only a null list leads to the Error state; an empty list still gives Success with
            // two empty lists.
            categoryList?.run {
                categories = this.map { transformer.transform(it) }

                val subCategories = this.map {
                    val item = transformer.transform(it)
                    // A category whose path is null gets an empty url.
                    SubCategoryItem(
                        uiState = categoryTypeMapper.map(item.categoryCode),
                        url = item.path?.slugify() ?: ""
                    )
                }

                uiState.value = CategoriesUiState.Success(
                    categories = categories,
                    subCategories = subCategories,
                    action = ActionItemFactory(::handleScreenEvent)
                )

            } ?: run {
                uiState.value = CategoriesUiState.Error(
                    ActionItemFactory(::handleScreenEvent)
                )
            }
        }
    }

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> loadCategories(screenEvent.forceRefresh)
        }
    }

    fun openUrl(urlComplete: String?) {
        urlComplete?.let {
            navigator.openCategory(urlComplete)
        }
    }

    fun trackPage() {
        // Tracking runs in its own coroutine, so loadCategories does not wait for it; the template
        // page is sent before the Home page event.
        viewModelScope.launch {
            sendEventUseCase.sendTemplatePage(
                FrontPageContext.DefaultContext.create(
                    MarkerContainer.CATEGORY
                )
            )
            sendEventUseCase.execute(Event.Page.Home)
        }
    }
}
