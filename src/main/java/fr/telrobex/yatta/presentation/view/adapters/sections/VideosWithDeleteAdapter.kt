/*
 * Video adapter whose REPLAY, MOVIE and RESUME_PLAYBACK delegates all receive the constructor's
 * delete listener and origin section type, so every video delegate it creates carries both. LIVE
 * gets no entry here. removeItem wraps one video in a list for removeItems, and setContents
 * forwards to setItems.
 */
package fr.telrobex.yatta.presentation.view.adapters.sections

import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.delegate.VideoDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.common.ViewType

open class VideosWithDeleteAdapter(private val listenerDelete: OnItemDeleteClickListener<Video>, private val origin: SectionType) : BaseContentAdapter<Video>() {

    override fun setDelegates(listener: OnItemClickListener<Video>?, viewMode: ViewMode, hideChannel: Boolean, isImmersive: Boolean) {
        super.setDelegates(listener, viewMode, hideChannel, isImmersive)
        adapters.put(ViewType.REPLAY.ordinal, VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive, origin = origin, listenerDelete = listenerDelete))
        adapters.put(ViewType.MOVIE.ordinal, VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive, origin = origin, listenerDelete = listenerDelete))
        // Here origin is passed by position as the fifth argument, while the two lines above name
        // it, so this call depends on origin staying fifth in VideoDelegateAdapter's parameters.
        adapters.put(ViewType.RESUME_PLAYBACK.ordinal, VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive, origin, listenerDelete = listenerDelete))
    }

    fun removeItem(video: Video) {
        removeItems(listOf(video))
    }

    fun setContents(contents: Collection<Video>) {
        setItems(contents)
    }
}
