/*
 * Base view model that loads one page and exposes it as display state. The first read of
 * displayState creates the LiveData and calls fetchPage. fetchPage posts Loading and asks the
 * subclass for the page. It converts the page's collections into sections, keeps only handled,
 * non-empty ones, lets updateProgress adjust them and posts Success, or Error when no page comes
 * back. Subclasses supply getPage and getHandledSectionTypes and may override the other open
 * hooks. setTemplatePge sends a tracking event on its own path.
 */
package fr.telrobex.yatta.presentation.presenter.page

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.telrobex.common.domain.Page
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class PageViewModel(
    private val proxySectionTransformer: ProxySectionTransformer,
    private val dispatcher: CoroutineDispatcher,
    private val sendEventUseCase: SendEventUseCase
) : ViewModel() {

    /**
     * Subclasses read this when choosing image sizes; it stays false unless set from outside.
     */
    var isTablet: Boolean = false

    // First access starts loading the page.
    val displayState: MutableLiveData<PageDisplayState> by lazy {
        MutableLiveData<PageDisplayState>().also {
            fetchPage()
        }
    }

    abstract suspend fun getPage(): Page?

    abstract suspend fun getHandledSectionTypes(): List<SectionType>

    /**
     * Runs on the injected dispatcher. Because postValue is used, an observer may only see the
     * final Success or Error if Loading is overwritten before delivery.
     */
    open fun fetchPage(): Job = viewModelScope.launch(dispatcher) {
        displayState.postValue(PageDisplayState.Loading)
        getPage()?.let { page ->
            val sections = transformSections(page.collections)
            // Type filtering runs before the empty check, and updateProgress receives only the
            // surviving sections together with the page.
            displayState.postValue(
                PageDisplayState.Success(
                    pageName = page.label,
                    // Sections without contents list are kept, only empty ones are dropped.
                    sections = updateProgress(sections.filter { it.type in getHandledSectionTypes() }
                        .filter { it.contents?.isEmpty() != true }, page),
                    path = page.path,
                    markerPiano = page.markerPiano
                )
            )
        } ?: displayState.postValue(PageDisplayState.Error)
    }

    open fun transformSections(collections: List<fr.telrobex.common.domain.Section>): List<Section> =
        collections.map { proxySectionTransformer.transform(it) }

    open suspend fun updateProgress(sections: List<Section>, page: Page): List<Section> =
        sections

    /**
     * The click and visibility hooks do nothing here; subclasses override them to react.
     */
    open fun notifyClick(content: Content, contentPosition: Int, sliderName: String?, zoneProvenance: String?) = Unit

    open fun notifyVisibility() = Unit

    fun setTemplatePge(markerPiano: MarkerPiano?, deepLinkUrl: String?) {
        // Nothing is sent when no marker is given.
        markerPiano?.let {
            viewModelScope.launch {
                // Query parameters from the deep link are merged into the marker; with no URL or
                // no parameters, the marker is sent unchanged.
                val marker = deepLinkUrl?.buildParamsFromUrl()?.let { markerPiano.withAdditionalProperties(it) } ?: markerPiano
                sendEventUseCase.sendPianoTemplatePage(WithMarker.Default(marker))
            }
        }
    }
}
