/*
 * Loads a category page, builds the immersive page state from it, and sends tracking events for
 * screen views and clicks. getPage stores the page's marker in the inherited marker field, which
 * notifyVisibility and notifyClick read. Those two therefore send nothing until a page with a
 * marker has loaded. The page label decides which extra text the page state extracts.
 */
package fr.telrobex.yatta.presentation.presenter.categories

import fr.telrobex.common.domain.Page
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.presenter.page.ImmersivePageViewModel
import kotlinx.coroutines.CoroutineDispatcher

class CategoryPageViewModel(
    private val categoryId: String,
    private val deepLinkUrl: String?,
    private val categoryRepository: CategoryRepository,
    private val sendEventUseCase: SendEventUseCase,
    proxySectionTransformer: ProxySectionTransformer,
    dispatcher: CoroutineDispatcher,
    private val interstitialScreenTracker: InterstitialScreenTracker,
) : ImmersivePageViewModel(proxySectionTransformer, dispatcher, sendEventUseCase) {

    /**
     * Only these four section types are declared handled by this page.
     */
    override suspend fun getHandledSectionTypes(): List<SectionType> =
        listOf(
            SectionType.MEA,
            SectionType.LIVE,
            SectionType.HEADLINE_PLAYLIST,
            SectionType.HEADLINE_SPONSORED,
        )

    override suspend fun getPage(): Page.DynamicPage? {
        val pageApi = categoryRepository.getCategoryPage(categoryId)
        // The nullable cast keeps null as null but throws ClassCastException if the repository
        // returns a non-null page of another Page subtype.
        val page = pageApi as Page.DynamicPage?
        page?.let { marker = it.marker }
        // A null page leaves both flags false. Labels match case-insensitively, so "Séries &
        // Fictions" sets extractLogoDescription, and "OKOO" or "Culturebox" sets extractSynopsis.
        buildPageState(
            page = page,
            extractLogoDescription = page?.label?.equals(
                other = "séries & fictions",
                ignoreCase = true,
            ) == true,
            extractSynopsis = page?.let { it.label?.equals("okoo", ignoreCase = true) == true || it.label?.equals("culturebox", ignoreCase = true) == true } == true,
        )
        return page
    }

    override fun notifyVisibility() {
        // Each call launches its own coroutine in viewModelScope, which is cancelled when the
        // ViewModel is cleared.
        marker?.let {
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.Screen.CategoryPage(
                    deepLink = deepLinkUrl,
                    categoryId = categoryId,
                    marker = it,
                ),
            ) }
        }
    }

    override fun notifyClick(content: Content, contentPosition: Int, sliderName: String?, zoneProvenance: String?) {
        // The click event carries the same category screen as notifyVisibility, built positionally
        // from the deep link, the category id and the marker.
        marker?.let {
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.Slider(
                    contentClicked = content,
                    contentClickedPosition = contentPosition,
                    screen = TrackingEvent.Screen.CategoryPage(deepLinkUrl, categoryId, it),
                    name = sliderName,
                ),
            ) }
        }
    }

    /**
     * Unlike the screen and slider events, this one does not wait for marker to be set.
     */
    fun notifySeeMoreClick(sliderName: String) {
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.Click.SeeMoreCategory(
                sliderName = sliderName,
            ),
        ) }
    }

    fun sendOkooButtonClick() {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.OkooButton("enfants")) }
    }

    fun trackInterstitialScreen() {
        interstitialScreenTracker.trackScreen("SubCatScreen")
    }

    companion object
}
