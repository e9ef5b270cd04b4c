/*
 * Video adapter that registers video delegates, most of them with a delete listener, plus a
 * no-data delegate keyed by the ContentViewType given to setDelegates. That ContentViewType is
 * kept so that displayNoData can insert it as a placeholder item at position 0, which means
 * setDelegates must run before displayNoData.
 */
package fr.telrobex.yatta.presentation.view.adapters.sections

import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.delegate.NoDataDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.VideoDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.ViewType

class VideosSectionInMySpaceTabAdapter : BaseContentAdapter<Video>() {

    private var contentViewType: ContentViewType? = null

    fun setDelegates(
        viewType: ContentViewType,
        listener: OnItemClickListener<Video>?,
        viewMode: ViewMode,
        hideChannel: Boolean,
        isImmersive: Boolean,
        deleteListener: OnItemDeleteClickListener<Video>?
    ) {
        super.setDelegates(listener, viewMode, hideChannel, isImmersive)
        this.contentViewType = viewType
        adapters.put(ViewType.REPLAY.ordinal, VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive, listenerDelete = deleteListener))
        adapters.put(ViewType.MOVIE.ordinal, VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive, listenerDelete = deleteListener))
        // LIVE is the one video delegate built without the delete listener.
        adapters.put(ViewType.LIVE.ordinal, VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive))
        adapters.put(ViewType.RESUME_PLAYBACK.ordinal, VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive, listenerDelete = deleteListener))

        // The no-data delegate is registered only when a listener is given, under the ordinal of
        // viewType.viewType, the key the placeholder item's type is expected to resolve to.
        listener?.let { listener ->
            adapters.put(
                viewType.viewType.ordinal,
                NoDataDelegateAdapter(viewType.viewType.ordinal, (listener as BaseContentAdapter.OnItemClickListener<ContentViewType>?), viewMode, hideChannel, isImmersive)
            )
        }
    }

    fun setContents(contents: Collection<Video>) {
        setItems(contents)
    }

    fun removeItem(video: Video) {
        removeItems(listOf(video))
    }

    /**
     * Before setDelegates has run, contentViewType is null and nothing is added.
     */
    fun displayNoData() {
        contentViewType?.let { addItem(0, it) }
    }
}
