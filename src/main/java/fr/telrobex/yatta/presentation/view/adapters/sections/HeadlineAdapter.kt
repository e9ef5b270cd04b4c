/*
 * Registers the delegate adapters that draw headline content and, when the headline is marked as a
 * playlist, swaps item view types at lookup time so headline items are drawn by playlist or video
 * delegates. setDelegates first runs the base registration and then fills the inherited adapters
 * map, keyed by ViewType ordinal. setEditorialized and setAllTypesToOneViewDelegation later
 * overwrite or rebuild some of those entries. getItemViewType reads headlineType on every call, so
 * setHeadlineType has to run before the RecyclerView asks for view types. Items come in through
 * setContents, which forwards to setItems.
 */
package fr.telrobex.yatta.presentation.view.adapters.sections

import fr.telrobex.yatta.presentation.view.adapters.delegate.DelegateAdapter
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.view.adapters.delegate.CoverOfFranceInfoImageDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.MeaDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.Thumbnail16x9PlaylistSectionDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.Thumbnail3x4PlaylistSectionDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.VideoDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.ViewType
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlineType

class HeadlineAdapter : BaseContentAdapter<ContentViewType>() {

    /**
     * Until setHeadlineType(PLAYLIST) is called, the INVALID default makes getItemViewType return
     * the base type unchanged.
     */
    private var headlineType = HeadlineType.INVALID

    override fun setDelegates(
        listener: OnItemClickListener<ContentViewType>?,
        viewMode: ViewMode,
        hideChannel: Boolean,
        isImmersive: Boolean
    ) {
        super.setDelegates(listener, viewMode, hideChannel, isImmersive)

        // All three blocks run only when a listener is given; with a null listener, none of these
        // entries are added beyond what the base registration puts in.
        listener?.let { listener ->
            adapters.put(ViewType.HEADLINE.ordinal, (MeaDelegateAdapter(listener, viewMode, hideChannel) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.UNIT_PROGRAM_IN_HEADLINE.ordinal, (MeaDelegateAdapter(listener, viewMode, hideChannel) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.HEADLINE_MOVIE.ordinal, (MeaDelegateAdapter(listener, viewMode, hideChannel) as DelegateAdapter<ContentViewType>))
            // HEADLINE_AS_PLAYLIST and MOVIE need entries because getItemViewType remaps headline
            // types onto them in playlist mode.
            adapters.put(ViewType.HEADLINE_AS_PLAYLIST.ordinal, (VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.REPLAY.ordinal, (VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.MOVIE.ordinal, (VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.LIVE.ordinal, (VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.RESUME_PLAYBACK.ordinal, (VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
        }

        listener?.let { listener ->
            adapters.put(ViewType.ARTICLE.ordinal, (MeaDelegateAdapter(listener, viewMode, hideChannel) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.CONTENT_IN_MEA.ordinal, (MeaDelegateAdapter(listener, viewMode, hideChannel) as DelegateAdapter<ContentViewType>))
            // CONTENT_IN_PLAYLIST is the target for CONTENT_IN_MEA and ARTICLE in playlist mode;
            // setEditorialized can replace it with the 3x4 variant.
            adapters.put(ViewType.CONTENT_IN_PLAYLIST.ordinal, (Thumbnail16x9PlaylistSectionDelegateAdapter(listener, viewMode, hideChannel, false) as DelegateAdapter<ContentViewType>))
        }

        listener?.let { listener ->
            adapters.put(ViewType.FRANCE_INFO_LIVE_MEA.ordinal, (CoverOfFranceInfoImageDelegateAdapter(listener, viewMode, hideChannel) as DelegateAdapter<ContentViewType>))
        }
    }

    override fun getItemViewType(position: Int): Int {
        val itemViewType = super.getItemViewType(position)

        // Example: in PLAYLIST mode an item whose base type is HEADLINE_MOVIE is reported as
        // MOVIE, so the VideoDelegateAdapter at MOVIE binds it instead of MeaDelegateAdapter; LIVE
        // and other unlisted types pass through unchanged.
        if(headlineType == HeadlineType.PLAYLIST) {
            return when {
                itemViewType == ViewType.HEADLINE.ordinal -> ViewType.HEADLINE_AS_PLAYLIST.ordinal
                itemViewType == ViewType.UNIT_PROGRAM_IN_HEADLINE.ordinal -> ViewType.HEADLINE_AS_PLAYLIST.ordinal
                itemViewType == ViewType.HEADLINE_MOVIE.ordinal -> ViewType.MOVIE.ordinal
                itemViewType == ViewType.CONTENT_IN_MEA.ordinal -> ViewType.CONTENT_IN_PLAYLIST.ordinal
                itemViewType == ViewType.ARTICLE.ordinal -> ViewType.CONTENT_IN_PLAYLIST.ordinal
                else -> itemViewType
            }
        }
        return itemViewType
    }

    fun setContents(contents: Collection<ContentViewType>) {
        setItems(contents)
    }

    fun setHeadlineType(headlineType: HeadlineType){
        this.headlineType = headlineType
    }

    /**
     * Overwrites the CONTENT_IN_PLAYLIST and REPLAY entries with list-mode variants that show the
     * channel and are not immersive. It must be called after setDelegates, which would otherwise
     * put its own delegates back at those keys; a null listener leaves the map as it is.
     */
    fun setEditorialized(listener: OnItemClickListener<ContentViewType>?) {
        listener?.let { listener ->
            adapters.put(ViewType.CONTENT_IN_PLAYLIST.ordinal, (Thumbnail3x4PlaylistSectionDelegateAdapter(listener, ViewMode.List, false, false) as DelegateAdapter<ContentViewType>))
        }
        listener?.let { listener ->
            adapters.put(ViewType.REPLAY.ordinal, (VideoDelegateAdapter(listener, ViewMode.List, false, false, isEditorialized = true) as DelegateAdapter<ContentViewType>))
        }
    }

    /**
     * Skips this class's setDelegates and registers only the base delegates plus the six types
     * listed below, so HEADLINE and UNIT_PROGRAM_IN_HEADLINE reach a delegate only when playlist
     * mode remaps them to HEADLINE_AS_PLAYLIST. With a null listener the list stays empty and only
     * the base delegates remain.
     */
    fun setAllTypesToOneViewDelegation(
        listener: OnItemClickListener<ContentViewType>?,
        viewMode: ViewMode,
        hideChannel: Boolean,
        isImmersive: Boolean
    ) {
        super.setDelegates(listener, viewMode, hideChannel, isImmersive)

        val listeResult = arrayListOf<ViewType>()
        listener?.let { listeResult.add(ViewType.ARTICLE) }
        listener?.let { listeResult.add(ViewType.HEADLINE_AS_PLAYLIST) }
        listener?.let { listeResult.add(ViewType.REPLAY) }
        listener?.let { listeResult.add(ViewType.MOVIE) }
        listener?.let { listeResult.add(ViewType.LIVE) }
        listener?.let { listeResult.add(ViewType.RESUME_PLAYBACK) }

        // Each type gets its own Thumbnail3x4PlaylistSectionDelegateAdapter instance, with the
        // listener cast to OnItemClickListener<Content>.
        listeResult.forEach {
            adapters.put(
                it.ordinal, (Thumbnail3x4PlaylistSectionDelegateAdapter(listener as OnItemClickListener<Content>, ViewMode.List, false, false) as DelegateAdapter<ContentViewType>)
            )
        }
    }
}
