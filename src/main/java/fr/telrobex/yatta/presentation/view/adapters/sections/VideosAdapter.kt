/*
 * Video list adapter that, after the base delegates are registered, maps REPLAY, MOVIE, LIVE and
 * RESUME_PLAYBACK each to its own VideoDelegateAdapter built from the same listener, view mode,
 * channel and immersive flags. A null listener is passed to those delegates as it is, and
 * setContents forwards directly to setItems.
 */
package fr.telrobex.yatta.presentation.view.adapters.sections

import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.delegate.VideoDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.common.ViewType

open class VideosAdapter : BaseContentAdapter<Video>() {

    override fun setDelegates(listener: OnItemClickListener<Video>?, viewMode: ViewMode, hideChannel: Boolean, isImmersive: Boolean) {
        super.setDelegates(listener, viewMode, hideChannel, isImmersive)
        adapters.put(ViewType.REPLAY.ordinal, VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive))
        adapters.put(ViewType.MOVIE.ordinal, VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive))
        adapters.put(ViewType.LIVE.ordinal, VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive))
        adapters.put(ViewType.RESUME_PLAYBACK.ordinal, VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive))
    }

    fun setContents(contents: Collection<Video>) {
        setItems(contents)
    }
}
