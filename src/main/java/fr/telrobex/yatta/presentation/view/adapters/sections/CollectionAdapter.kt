/*
 * Concrete adapter for a collection page that takes any ContentViewType rows and adds headline,
 * video, playlist and cover delegates on top of the base ones. setDelegates registers these only
 * when a click listener is given; without one, such rows fall back to the NO_VIEW delegate.
 * getItemViewType redirects some headline rows to playlist or movie delegates based on the
 * headline type set through setHeadlineType. Changing that value does not notify the list, so rows
 * already shown keep their old type until they are rebound.
 */
package fr.telrobex.yatta.presentation.view.adapters.sections

import fr.telrobex.yatta.presentation.view.adapters.delegate.DelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ContentNotVideoSectionDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.CoverOfFranceInfoImageDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.MeaDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.VideoSectionDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.ViewType
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlineType

class CollectionAdapter : BaseContentAdapter<ContentViewType>() {

    /**
     * Starting as INVALID leaves every view type exactly as the base class reports it.
     */
    private var headlineType = HeadlineType.INVALID

    fun setContents(contents: Collection<ContentViewType>) = setItems(contents)

    /**
     * Each view type gets its own delegate instance, even where the class repeats; the casts are
     * unchecked, so each delegate must accept whatever item is stored under its ViewType.
     */
    override fun setDelegates(listener: BaseContentAdapter.OnItemClickListener<ContentViewType>?, viewMode: ViewMode, hideChannel: Boolean, isImmersive: Boolean) {
        super.setDelegates(listener, viewMode, hideChannel, isImmersive)

        listener?.let {
            adapters.put(ViewType.HEADLINE.ordinal, (MeaDelegateAdapter(it, viewMode, hideChannel) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.UNIT_PROGRAM_IN_HEADLINE.ordinal, (MeaDelegateAdapter(it, viewMode, hideChannel) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.HEADLINE_MOVIE.ordinal, (MeaDelegateAdapter(it, viewMode, hideChannel) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.HEADLINE_AS_PLAYLIST.ordinal, (VideoSectionDelegateAdapter(it, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.REPLAY.ordinal, (VideoSectionDelegateAdapter(it, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.MOVIE.ordinal, (VideoSectionDelegateAdapter(it, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.LIVE.ordinal, (VideoSectionDelegateAdapter(it, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.RESUME_PLAYBACK.ordinal, (VideoSectionDelegateAdapter(it, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
        }

        listener?.let {
            adapters.put(ViewType.CONTENT_IN_MEA.ordinal, ((MeaDelegateAdapter(it, viewMode, hideChannel) as DelegateAdapter<ContentViewType>)))
            adapters.put(ViewType.CONTENT_IN_PLAYLIST.ordinal, ((ContentNotVideoSectionDelegateAdapter(it, viewMode, hideChannel, false) as DelegateAdapter<ContentViewType>)))
        }

        listener?.let {
            adapters.put(ViewType.FRANCE_INFO_LIVE_MEA.ordinal, ((CoverOfFranceInfoImageDelegateAdapter(it, viewMode, hideChannel) as DelegateAdapter<ContentViewType>)))
        }
    }

    /**
     * Example: with headlineType PLAYLIST, a HEADLINE_MOVIE row reports MOVIE, so the
     * VideoSectionDelegateAdapter registered for MOVIE builds and binds it instead of a
     * MeaDelegateAdapter; HEADLINE and UNIT_PROGRAM_IN_HEADLINE both become HEADLINE_AS_PLAYLIST,
     * and CONTENT_IN_MEA becomes CONTENT_IN_PLAYLIST. The base onBindViewHolder calls this
     * override as well, so creation and binding pick the same delegate.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = super.getItemViewType(position)

        if (headlineType == HeadlineType.PLAYLIST) {
            if (viewType == ViewType.HEADLINE.ordinal) {
                viewType = ViewType.HEADLINE_AS_PLAYLIST.ordinal
            } else if (viewType == ViewType.UNIT_PROGRAM_IN_HEADLINE.ordinal) {
                viewType = ViewType.HEADLINE_AS_PLAYLIST.ordinal
            } else if (viewType == ViewType.HEADLINE_MOVIE.ordinal) {
                viewType = ViewType.MOVIE.ordinal
            } else if (viewType == ViewType.CONTENT_IN_MEA.ordinal) {
                viewType = ViewType.CONTENT_IN_PLAYLIST.ordinal
            }
        }

        return viewType
    }

    fun setHeadlineType(headlineType: HeadlineType) {
        this.headlineType = headlineType
    }
}
