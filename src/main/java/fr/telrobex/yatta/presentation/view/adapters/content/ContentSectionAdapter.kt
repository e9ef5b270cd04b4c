/*
 * Builds a content section list by adding video and non-video delegates to the base adapter's
 * delegate table, keyed by view-type ordinal. Call setDelegates before items are shown so that
 * each ordinal has a delegate. setContents then passes the collection to the base adapter's
 * setItems.
 */
package fr.telrobex.yatta.presentation.view.adapters.content

import fr.telrobex.yatta.presentation.view.adapters.delegate.DelegateAdapter
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.adapters.delegate.ContentNotVideoDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.VideoDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.ViewType

class ContentSectionAdapter : BaseContentAdapter<ContentViewType>() {

    override fun setDelegates(
        listener: OnItemClickListener<ContentViewType>?,
        viewMode: ViewMode,
        hideChannel: Boolean,
        isImmersive: Boolean
    ) {
        // The base delegates go in first, so the entries put below replace any that the base
        // registered under the same ordinals.
        super.setDelegates(listener, viewMode, hideChannel, isImmersive)
        // The later cast to a ContentNotVideo listener is unchecked because of type erasure, so it
        // succeeds for any non-null listener. A null listener therefore registers none of the
        // three delegates here.
        listener?.let { notNullListener ->
            adapters.apply {
                // REPLAY and LIVE each get their own VideoDelegateAdapter instance, built from the
                // same four settings.
                put(
                    ViewType.REPLAY.ordinal,
                    (VideoDelegateAdapter(notNullListener, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>)
                )
                put(
                    ViewType.LIVE.ordinal,
                    (VideoDelegateAdapter(notNullListener, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>)
                )
            }
        }
        (listener as? OnItemClickListener<ContentNotVideo>)?.let { notNullListener ->
            adapters.put(
                ViewType.CONTENT_IN_PLAYLIST.ordinal,
                (ContentNotVideoDelegateAdapter(
                    listener = notNullListener,
                    viewMode = viewMode,
                    hideChannel = hideChannel,
                    isImmersive = isImmersive
                ) as DelegateAdapter<ContentViewType>)
            )
        }
    }

    fun setContents(contents: Collection<ContentViewType>) {
        setItems(contents)
    }
}
