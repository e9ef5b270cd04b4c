package fr.telrobex.yatta.presentation.view.adapters.category

import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.delegate.ProgramDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.VideoDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.ViewType

class CategorySectionAdapter : BaseContentAdapter<ContentViewType>() {

    override fun setDelegates(listener: OnItemClickListener<ContentViewType>?, isGrid: Boolean, showLabel: Boolean, showBadge: Boolean) {
        super.setDelegates(listener, isGrid, showLabel, showBadge)

        (listener as? OnItemClickListener<Video>)?.let {
            // Four view types share one configuration, but each gets its own delegate instance.
            adapters[ViewType.REPLAY.ordinal] = VideoDelegateAdapter(it, isGrid, showLabel, showBadge)
            adapters[ViewType.MOVIE.ordinal] = VideoDelegateAdapter(it, isGrid, showLabel, showBadge)
            adapters[ViewType.LIVE.ordinal] = VideoDelegateAdapter(it, isGrid, showLabel, showBadge)
            adapters[ViewType.RESUME_PLAYBACK.ordinal] = VideoDelegateAdapter(it, isGrid, showLabel, showBadge)
        }
        (listener as? OnItemClickListener<Program>)?.let {
            adapters[ViewType.CONTENT_IN_PLAYLIST.ordinal] = ProgramDelegateAdapter(it, isGrid, showLabel, showBadge)
        }
    }

    /**
     * Replaces the whole list through the base setItems.
     */
    fun setContents(contents: Collection<ContentViewType>) {
        setItems(contents)
    }
}
