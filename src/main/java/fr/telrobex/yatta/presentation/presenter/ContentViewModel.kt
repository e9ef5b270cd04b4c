/*
 * Loads paged content through the subclass's getContent, converts it with the transformer into
 * displayable pages, and publishes loading, success, error and end-of-list states through
 * displayState. fetchContent starts over from page 0. loadMoreContentPage appends the next page
 * using the internal page counter. loadMore instead follows the nextPage carried by the content
 * currently shown. Both append paths read displayState.value, so they do nothing until a Success
 * has been delivered. The screen chosen during fetchContent feeds the visibility and click
 * tracking calls.
 */
package fr.telrobex.yatta.presentation.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.Contents
import fr.telrobex.common.extensions.filterNotNullValues
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoContextValuesWithProperties
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.domain.content.DisplayableContent
import fr.telrobex.yatta.domain.content.DisplayableContent.DisplayableCollectionPage
import fr.telrobex.yatta.domain.content.DisplayableContent.DisplayableContentPage
import fr.telrobex.yatta.domain.content.DisplayableContent.DisplayableSubcategoryPage
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.TrackingEvent.Screen
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.fragment.event.EventMarkerCacheRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

abstract class ContentViewModel(
    private val transformer: ProxyContentTransformer,
    private val dispatcher: CoroutineDispatcher,
    private val deeplinkUrl: String?,
    private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val markerCacheRepository: EventMarkerCacheRepository? = null,
) : ViewModel() {

    /**
     * Every state is set with postValue from the dispatcher, so observers receive it later on the
     * main thread, and a burst of posts may collapse to the last one.
     */
    val displayState by lazy { MutableLiveData<ContentDisplayState<*>>() }
    /**
     * Starts true, becomes false when a sequential page comes back empty or resetHasMore runs, and
     * becomes true again in onReturnPage.
     */
    private val _hasMorePage by lazy {
        MutableLiveData<Boolean>().apply {
            postValue(true)
        }
    }
    val hasMorePage: LiveData<Boolean>
        get() = _hasMorePage
    /**
     * Index handed to getContent by fetchContent and loadMoreContentPage. It is reset to 0 on a
     * fresh fetch and incremented only after a non-null result; loadMore ignores it.
     */
    private var page: Int = 0
    /**
     * Holds the merged page built by loadMoreContentPage. It is cleared at the start of
     * fetchContent and is read by resetHasMore and getViewTitle.
     */
    var cacheContent : DisplayableContentPage? = null
    abstract val path: String
    /**
     * Assigned only for collection and subcategory pages, and never cleared; while it is null the
     * notify methods send nothing.
     */
    protected var screen: Screen? = null

    /**
     * A null result is treated as an error on the first load and as the end of the list on later
     * loads.
     */
    abstract suspend fun getContent(page: Int): Contents?

    fun fetchContent() {
        viewModelScope.launch(dispatcher) {
            // Cleared before loading so a stale merged page cannot be re-posted by resetHasMore
            // during a fresh fetch.
            cacheContent = null
            displayState.postValue(ContentDisplayState.Loading)
            page = 0
            val contents = getContent(page)
            // On failure page stays 0, which lets onReturnPage retry the fetch.
            if (contents == null) displayState.postValue(ContentDisplayState.Error)
            else {
                // After a successful first load, page goes from 0 to 1, so the next sequential
                // request asks for page 1.
                page++
                when (contents) {
                    is Contents.CollectionPage -> {
                        screen = Screen.CollectionPage(deeplinkUrl, contents.marker.label, marker = contents.marker)
                        displayState.postValue(ContentDisplayState.Success(transformer.transformCollection(contents)))
                    }

                    is Contents.SubCategoryPage -> {
                        screen = Screen.SubcategoryPage(contents.markerPiano ?: MarkerPiano.empty, marker = contents.marker)
                        displayState.postValue(ContentDisplayState.Success(transformer.transformSubCategoryPage(contents)))
                    }

                    is Contents.ContentPage -> {
                        val contentPage = transformer.transformContentPage(contents, path)
                        // Fills playback progress on the Video items before they are published.
                        updatePercentage(contentPage.items)
                        displayState.postValue(ContentDisplayState.Success(contentPage))
                    }

                    else -> Unit
                }
            }
        }
    }

    fun loadMoreContentPage() {
        viewModelScope.launch(dispatcher) {
            // Reads the last delivered value, not one still pending from postValue.
            val currentContent = (displayState.value as? ContentDisplayState.Success<*>)?.content

            if (currentContent is DisplayableContent) {
                // Tablets never receive the LoadMore or NoMorePage states; they only see the final
                // Success.
                if (!FtvUtils.isTablet()) displayState.postValue(ContentDisplayState.LoadMore)
                val contents = getContent(page)
                if (contents == null) {
                    if (!FtvUtils.isTablet()) displayState.postValue(ContentDisplayState.NoMorePage)
                } else {
                    if (contents.items.isEmpty()) {
                        _hasMorePage.postValue(false)
                        if (!FtvUtils.isTablet()) displayState.postValue(ContentDisplayState.NoMorePage)
                    } else {
                        page++
                        contents.items.forEach {
                            // Example: with page at 1, page 1 is fetched, page becomes 2, and
                            // every new item gets pageNumber 1.
                            it.pageNumber = page - 1
                        }
                        val contentPage =
                            transformer.transformContentPage(contents as Contents.ContentPage, path)
                        // New items go after the existing ones. The label and other fields of the
                        // result come from the newly loaded page.
                        val items = currentContent.items + contentPage.items
                        updatePercentage(items)
                        cacheContent = contentPage.copy(items = items)
                        displayState.postValue(ContentDisplayState.Success(contentPage.copy(items = items)))
                    }
                }
            }
        }
    }

    fun loadMore() {
        viewModelScope.launch(dispatcher) {
            val currentContent = (displayState.value as? ContentDisplayState.Success<*>)?.content
            if (currentContent is DisplayableContent) {
                // With no nextPage nothing is requested and no state is posted.
                val nextPage = currentContent.nextPage
                if (nextPage != null) {
                    if (!FtvUtils.isTablet()) displayState.postValue(ContentDisplayState.LoadMore)
                    val contents = getContent(nextPage.toInt())
                    if (contents == null) {
                        if (!FtvUtils.isTablet()) displayState.postValue(ContentDisplayState.NoMorePage)
                    } else {
                        // The transform is chosen by the type of the content on screen, so the
                        // fetched Contents must be the matching subtype or the cast throws.
                        val newContent = when (currentContent) {
                            is DisplayableCollectionPage -> transformer.transformCollection(contents as Contents.CollectionPage)
                            is DisplayableContentPage -> transformer.transformContentPage(
                                contents as Contents.ContentPage, path
                            )

                            is DisplayableSubcategoryPage -> transformer.transformSubCategoryPage(
                                contents as Contents.SubCategoryPage
                            )
                        }

                        // Each branch keeps the new page's fields with the combined item list;
                        // only content pages get their playback percentages refreshed.
                        displayState.postValue(ContentDisplayState.Success(
                                    when (newContent) {
                                        is DisplayableCollectionPage -> {
                                            val items = currentContent.items + newContent.items
                                            newContent.copy(items = items)
                                        }

                                        is DisplayableContentPage -> {
                                            val items = currentContent.items + newContent.items
                                            updatePercentage(items)
                                            newContent.copy(items = items)
                                        }

                                        is DisplayableSubcategoryPage -> {
                                            val items = currentContent.items + newContent.items
                                            newContent.copy(items = items)
                                        }
                                    }))
                    }
                }
            }
        }
    }

    fun onReturnPage() {
        _hasMorePage.postValue(true)
        // A page counter of 0 means nothing has loaded yet, either because the first fetch failed
        // or because it never ran, so loading starts again.
        if (page == 0) fetchContent()
    }

    /**
     * Mutates the Video objects in place. Percentage and progress change only when the stored
     * percentage is non-zero, but every Video is marked resumable.
     */
    private suspend fun updatePercentage(items: List<ContentViewType>) {
        items.forEach {
            if (it is Video) {
                val percent = playbackLocalVideoRepository.getPercentagePlaybackVideos(it)
                if (percent != 0) {
                    it.percentage = percent
                    it.progress =
                        playbackLocalVideoRepository.getProgressPlaybackVideos(it)
                }
                it.isResumable = true
            }
        }
    }

    open fun notifyVisibility() {
        // Launched on viewModelScope's default context rather than the injected dispatcher.
        screen?.let { viewModelScope.launch { sendEventUseCase.execute(it) } }
    }

    open fun notifyClick(content: Content, itemPosition: Int) {
        screen?.let { screen ->
            viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Slider(content, itemPosition, screen, null)) }
        }
    }

    fun trackEventLivePage() {
        viewModelScope.launch(dispatcher) {
            // Nothing is sent without a repository or a cached marker. Null additional properties
            // become an empty map, and entries with null values are dropped.
            markerCacheRepository?.getMarkerPiano()?.let {
                val event = WithoutMarker.WithAdditionalProperties(
                    PianoContextValues.EVENT_LIVES.pageProperties,
                    it.additionalProperties?.filterNotNullValues() ?: mapOf()
                )
                sendEventUseCase.sendPianoTemplatePage(event)
            }
        }
    }

    fun trackAllVideosPage(contentName: String) {
        viewModelScope.launch(dispatcher) {
            // The page properties are derived from contentName.
            sendEventUseCase.sendPianoTemplatePage(
                WithoutMarker.Default(
                    PianoContextValuesWithProperties.SEE_ALL.getPagePropertiesFromValue(
                        contentName
                    )
                )
            )
        }
    }

    fun resetHasMore() {
        _hasMorePage.postValue(false)
        // Marks the list as finished and re-posts the merged page, if one exists, so the view
        // shows the accumulated items.
        cacheContent?.let { displayState.postValue(ContentDisplayState.Success(it)) }
    }

    /**
     * Returns an empty string until loadMoreContentPage has cached a page.
     */
    fun getViewTitle() = cacheContent?.label ?: ""
}
