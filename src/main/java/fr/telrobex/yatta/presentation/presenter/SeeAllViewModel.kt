/*
 * Backs a "see all" screen. Depending on the deep page type, it loads sections, event articles or
 * sub-tag content on the injected dispatcher. It posts Loading, then either Success with a list of
 * contents or Error, into one shared LiveData. The other public methods send analytics: page views
 * built from cached parent markers or from the sub-tag section's title, and screen and click
 * events for the slider.
 */
package fr.telrobex.yatta.presentation.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.GenericHeadlineRepository
import fr.telrobex.common.extensions.filterNotNullValues
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoContextValuesWithProperties
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.article.usecase.AllArticlesUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.tag.SubTagUseCase
import fr.telrobex.yatta.presentation.view.fragment.event.EventMarkerCacheRepository
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SeeAllViewModel(
    private val sectionLink: String,
    private val deepPageType: DeepPageType,
    private val transformer: ProxySectionTransformer,
    private val dispatcher: CoroutineDispatcher,
    private val repository: GenericHeadlineRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val articlesUseCase: AllArticlesUseCase,
    private val subTagUseCase: SubTagUseCase,
    private val programMarkerCacheRepository: ProgramCacheRepository,
    private val eventMarkerCacheRepository: EventMarkerCacheRepository
) : ViewModel() {

    // Content loading starts on the first access to the state.
    val displayState: MutableLiveData<SeeAllDisplayState> by lazy {
        MutableLiveData<SeeAllDisplayState>().apply {
            // fetchContent runs on the new LiveData inside apply, so the first caller gets a
            // LiveData whose load has already been launched.
            fetchContent()
        }
    }

    fun trackArticleOrSectionPage(isEvent: Boolean, contentName: String) {
        // For SubTags pages the page view is sent by trackSubTagsPage once the content loads, so
        // nothing is sent here.
        if (deepPageType is DeepPageType.SubTags) return
        viewModelScope.launch(dispatcher) {
            // The marker comes from the event cache or the program cache. When the chosen cache
            // has no marker, the let below is skipped and no page event is sent.
            val parentMarker = if (isEvent) eventMarkerCacheRepository.getMarkerPiano()
            else programMarkerCacheRepository.markerPiano
            parentMarker?.let { marker ->
                val filteredAdditionalProperties =
                    marker.additionalProperties?.filterNotNullValues() ?: emptyMap()
                WithoutMarker.WithAdditionalProperties(
                    pianoFrontPageContextualProperties = PianoContextValuesWithProperties.SEE_ALL.getPagePropertiesFromValue(contentName),
                    frontAdditionalProperties = filteredAdditionalProperties
                ).apply {
                    // Inside apply, this is the WithAdditionalProperties object just built, which
                    // is what gets sent.
                    sendEventUseCase.sendPianoTemplatePage(this)
                }
            }
        }
    }

    fun fetchContent() {
        // Each page type maps to one loader, and each loader starts its own coroutine and posts
        // its own states.
        when (deepPageType) {
            is DeepPageType.Sections -> fetchSectionBy(deepPageType.sectionId)
            is DeepPageType.Articles -> fetchAllArticles(deepPageType.eventId)
            is DeepPageType.SubTags -> fetchSubTags(deepPageType.tagPath)
            // Tags and Unknown post no state at all, so observers never leave their initial empty
            // state.
            is DeepPageType.Tags, DeepPageType.Unknown -> {}
        }
    }

    private fun fetchSubTags(tagPath: String): Job {
        return viewModelScope.launch(dispatcher) {
            displayState.postValue(SeeAllDisplayState.Loading)
            subTagUseCase.get(tagPath)
                .fold(
                    onSuccess = {
                        transformer.transform(it).apply {
                            // Null contents become an empty list, so observers get an empty
                            // Success rather than an Error. Sub-tag page tracking happens only on
                            // this success path, after the state is posted.
                            displayState.postValue(SeeAllDisplayState.Success(contents ?: emptyList()))
                            trackSubTagsPage(this)
                        }
                    },
                    onFailure = {
                        displayState.postValue(SeeAllDisplayState.Error)
                    }
                )
        }
    }

    fun fetchSectionBy(sectionId: Int) {
        viewModelScope.launch(dispatcher) {
            displayState.postValue(SeeAllDisplayState.Loading)
            // A non-empty sectionLink takes precedence and sectionId is then ignored. For example,
            // with sectionLink "" and sectionId 12, the lookup is getHeadlineContentById(12).
            val headline: Section? = if (sectionLink.isNotEmpty()) {
                repository.getHeadlineContentByLink(sectionLink)
            } else {
                repository.getHeadlineContentById(sectionId)
            }
            // A null section from either lookup is reported as Error. A found section goes through
            // the same transformer as sub-tags.
            headline?.let {
                transformer.transform(it).apply {
                    displayState.postValue(SeeAllDisplayState.Success(contents ?: emptyList()))
                }
            } ?: displayState.postValue(SeeAllDisplayState.Error)
        }
    }

    private fun fetchAllArticles(eventId: String): Job {
        return viewModelScope.launch(dispatcher) {
            displayState.postValue(SeeAllDisplayState.Loading)
            // A successful but null result becomes an empty article list. Only a failed Result
            // posts Error.
            articlesUseCase.fetchAllArticles(eventId = eventId).fold(
                onSuccess = {
                    val articles = it?.articles ?: emptyList()
                    displayState.postValue(SeeAllDisplayState.Success(articles))
                }, onFailure = {
                    displayState.postValue(SeeAllDisplayState.Error)
                }
            )
        }
    }

    fun notifyVisibility(programName: String, sliderName: String) {
        // This launch gives no dispatcher, so it runs on viewModelScope's default rather than the
        // injected one. The same holds for notifyClick and trackSubTagsPage.
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Screen.DeepPage(programName, deepPage = sliderName)) }
    }

    fun notifyClick(content: Content, itemPosition: Int, programName: String, sliderName: String) {
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.Slider(
                contentClicked = content,
                contentClickedPosition = itemPosition,
                screen = TrackingEvent.Screen.DeepPage(programName, deepPage = sliderName),
                null
            )
        ) }
    }

    private fun trackSubTagsPage(
        section: fr.telrobex.yatta.domain.section.Section,
    ) {
        viewModelScope.launch {
            // The page name comes from the section title produced by the transformer, combined
            // with the SUB_TAGS context value.
            val pagePianoData = WithoutMarker.Default.buildMarkerWithDynamicPage(PianoContextValues.SUB_TAGS, section.title)
            sendEventUseCase.sendPianoTemplatePage(pagePianoData)
        }
    }
}
