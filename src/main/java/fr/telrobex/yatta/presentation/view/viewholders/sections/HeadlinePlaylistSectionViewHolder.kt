/*
 * Shows a headline section whose headline type is fixed to PLAYLIST. It reuses the parent's
 * adapter and presenter. Construction injects dependencies if a component exists and picks one
 * shared view delegate or per-type delegates. It then gives the headline type to the adapter, sets
 * up a horizontal list, can hide the header, and shows the sponsored stamp only for sponsored
 * sections. Last, it registers with the presenter. Subclasses can change the list layout by
 * overriding delegateRecyclerViewSetup.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.internal.di.components.ViewHolderComponent
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.common.extensions.setSponsoredInfo
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener

open class HeadlinePlaylistSectionViewHolder(
    view: View,
    listener: OnItemContentClickListener?,
    emptyContentListener: OnHideEmptyContentListener?,
    hideChannel: Boolean,
    hideHeader: Boolean,
    isImmersive: Boolean,
    seeMoreClickListener: OnSeeMoreClickListener? = null,
    sectionType: SectionType = SectionType.HEADLINE_PLAYLIST,
    onSliderClick: ((section: Section?, content: Content?, position: Int) -> Unit)? = null,
    setAllTypesToOneViewDelegation: Boolean = false
) : HeadlinesSectionViewHolder(
    view, listener, emptyContentListener, isImmersive, seeMoreClickListener,
    onSliderClick = onSliderClick
) {

    /**
     * A constant, so reading it during init is safe here; the adapter receives it before it is set
     * on the holder.
     */
    override val headlineType: HeadlineType
        get() {
        return HeadlineType.PLAYLIST
    }

    /**
     * Injection is skipped if no ViewHolderComponent is found. headlineType is read here, so
     * overrides must not depend on subclass fields.
     */
    init {
        // Replaces the type set by the parent constructor with the one passed in, so a subclass
        // can reuse this setup for other headline types.
        this.sectionType = sectionType
        val component: ViewHolderComponent? = getComponent(ViewHolderComponent::class.java)
        component?.inject(this)
        // When true, one view delegate handles all item types; otherwise each content type gets
        // its own delegate.
        if (setAllTypesToOneViewDelegation) {
            headlineAdapter.setAllTypesToOneViewDelegation(this, ViewMode.List, hideChannel, isImmersive)
        } else {
            headlineAdapter.setDelegates(this, ViewMode.List, hideChannel, isImmersive)
        }
        headlineAdapter.setHeadlineType(headlineType)
        setBaseContentAdapter(headlineAdapter)
        view.context?.let { delegateRecyclerViewSetup(it) }
        if (hideHeader) {
            sectionHeader = itemView.findViewById<ConstraintLayout>(R.id.view_section_header)
            sectionHeader?.visibility = View.GONE
        }
        val sponsoredTextView = itemView.findViewById<LabelStamp>(R.id.textview_sponsored)
        sponsoredTextView?.let {
            it.setSponsoredInfo()
            // The stamp shows only when the section type passed in is HEADLINE_SPONSORED. For
            // example, the default HEADLINE_PLAYLIST hides it.
            it.visibility = if (sectionType == SectionType.HEADLINE_SPONSORED) View.VISIBLE else View.GONE
        }
        // Called after adapter and list setup, so the presenter only sees a fully built view.
        headlinesSectionPresenter.setView(this)
    }

    /**
     * Runs during this class's init, before any subclass field initializers, so overrides must not
     * rely on subclass state.
     */
    internal open fun delegateRecyclerViewSetup(context: Context) {
        setupRecyclerView(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
    }
}
