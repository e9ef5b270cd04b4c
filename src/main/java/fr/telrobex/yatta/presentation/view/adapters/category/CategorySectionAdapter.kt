/*
 * Renders a category section whose items can be videos or programs. setDelegates starts from the
 * base delegate table. It maps the replay, movie, live and resume-playback view types to video
 * renderers and the content-in-playlist type to a program renderer. All of them share one
 * listener, view mode and set of flags. setContents passes the collection straight to the base
 * adapter.
 */
package fr.telrobex.yatta.presentation.view.adapters.category

import fr.telrobex.yatta.presentation.view.adapters.delegate.DelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.delegate.ProgramDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.VideoDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.ViewType

class CategorySectionAdapter : BaseContentAdapter<ContentViewType>() {

    override fun setDelegates(listener: OnItemClickListener<ContentViewType>?, viewMode: ViewMode, hideChannel: Boolean, isImmersive: Boolean) {
        super.setDelegates(listener, viewMode, hideChannel, isImmersive)

        (listener as? OnItemClickListener<Video>)?.let {
            // Each view type gets its own VideoDelegateAdapter instance, built from identical
            // arguments.
            adapters[ViewType.REPLAY.ordinal] = (VideoDelegateAdapter(it, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>)
            adapters[ViewType.MOVIE.ordinal] = (VideoDelegateAdapter(it, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>)
            adapters[ViewType.LIVE.ordinal] = (VideoDelegateAdapter(it, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>)
            adapters[ViewType.RESUME_PLAYBACK.ordinal] = (VideoDelegateAdapter(it, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>)
        }
        (listener as? OnItemClickListener<Program>)?.let {
            adapters[ViewType.CONTENT_IN_PLAYLIST.ordinal] = (ProgramDelegateAdapter(it, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>)
        }
    }

    fun setContents(contents: Collection<ContentViewType>) {
        setItems(contents)
    }
}
