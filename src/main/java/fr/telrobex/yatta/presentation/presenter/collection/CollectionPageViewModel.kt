/*
 * Loads the first page of one collection from the repository, shows it as a single list section in
 * the shared page display, and publishes the collection's title, subtitle and description on their
 * own. fetchPage does all of the work. It posts Loading first. It then posts either Success, the
 * background and logo, and a CollectionState, or Error if the repository returns null. It also
 * stores the screen tracking event that notifyVisibility and notifyClick depend on, so both send
 * nothing until a fetch has succeeded. getPage always returns null; the content comes from
 * getContent.
 */
package fr.telrobex.yatta.presentation.presenter.collection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.CollectionPageRepository
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.domain.content.DisplayableContent
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.presenter.page.ImmersivePageViewModel
import fr.telrobex.yatta.presentation.presenter.page.PageDisplayState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class CollectionPageViewModel(
    private val collectionId: String,
    proxySectionTransformer: ProxySectionTransformer,
    private val repository: CollectionPageRepository,
    private val transformer: ProxyContentTransformer,
    private val sendEventUseCase: SendEventUseCase,
    private val deeplinkUrl: String?,
    private val dispatcher: CoroutineDispatcher,
    private val interstitialScreenTracker: InterstitialScreenTracker
) : ImmersivePageViewModel(proxySectionTransformer, dispatcher, sendEventUseCase) {

    /**
     * This is set only after a successful fetchPage and stays null after an error, so the tracking
     * calls below are then skipped without any error.
     */
    private var screen: TrackingEvent.Screen? = null

    val collectionState: MutableLiveData<CollectionState> by lazy {
        MutableLiveData<CollectionState>()
    }

    override suspend fun getPage(): Page? {
        return null
    }

    /**
     * The page index goes straight to the repository; fetchPage only ever asks for page 0.
     */
    suspend fun getContent(page: Int): Contents.CollectionPage? {
        return repository.getCollectionPage(collectionId, page)
    }

    /**
     * Only LIST is handled, which matches the one section built from the collection.
     */
    override suspend fun getHandledSectionTypes(): List<SectionType> {
        return listOf(
            SectionType.LIST
        )
    }

    /**
     * This runs on the injected dispatcher, so every LiveData update uses postValue rather than
     * setValue.
     */
    override fun fetchPage() = viewModelScope.launch(dispatcher) {
        displayState.postValue(PageDisplayState.Loading)

        // A null result from the repository goes to the Error branch, and nothing else is posted.
        getContent(0)?.let { collection ->

            transformer.transformCollection(collection)
                .let {
                    val pageState = transformDisplayableCollectionToPageDisplayState(it, collection.markerPiano)
                    displayState.postValue(pageState)
                    extractBackgroundAndLogo(it.images)
                    collectionState.postValue(
                        CollectionState.Present(
                            title = it.label,
                            subTitle = it.subTitle,
                            description = it.description
                        )
                    )
                    // The screen event is assigned after the display states are posted, so
                    // tracking only becomes possible once the page content has been published.
                    screen = TrackingEvent.Screen.CollectionPage(deeplinkUrl, collection.marker.label, marker = collection.marker)
                }
        } ?: run {
            displayState.postValue(PageDisplayState.Error)
        }
    }

    /**
     * The whole collection becomes one LIST section, titled with the collection label, which is
     * also used as the page name.
     */
    private fun transformDisplayableCollectionToPageDisplayState(displayableCollection: DisplayableContent.DisplayableCollectionPage, markerPiano: MarkerPiano?): PageDisplayState {
        return PageDisplayState.Success(
            pageName = displayableCollection.label,
            sections = listOf(
                Section().apply {
                    title = displayableCollection.label
                    type = SectionType.LIST
                    contents = displayableCollection.items as List<Content>
                }
            ),
            path = displayableCollection.path,
            markerPiano = markerPiano
        )
    }

    /**
     * The interstitial tracker always receives the fixed name "CollectionScreen", whatever
     * collection is shown.
     */
    fun trackInterstitialScreen() {
        interstitialScreenTracker.trackScreen("CollectionScreen")
    }

    override fun notifyVisibility() {
        screen?.let {
            viewModelScope.launch { sendEventUseCase.execute(it) }
        }
    }

    override fun notifyClick(
        content: Content,
        contentPosition: Int,
        sliderName: String?,
        zoneProvenance: String?
    ) {
        screen?.let {
            // The click event carries the stored collection screen as its context, so clicks made
            // before a successful fetch are not sent.
            viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Slider(content, contentPosition, it, sliderName)) }
        }
    }
}
