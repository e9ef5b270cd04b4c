/*
 * Shows playlist headlines in a horizontal list for the "my space" tab, built on
 * HeadlinesSectionViewHolder. Construction stores the section type, finds the header, injects
 * dependencies, configures the adapter for list mode, attaches the layout manager, optionally
 * hides the header, and finally binds the presenter to this view. Each bind defers to the base
 * class and then forces the see-more control on.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.internal.di.components.ViewHolderComponent
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener

class MySpaceTabHeadlinePlaylistSectionViewHolder(
    view: View,
    listener: OnItemContentClickListener?,
    emptyContentListener: OnHideEmptyContentListener?,
    hideChannel: Boolean,
    hideHeader: Boolean,
    isImmersive: Boolean,
    seeMoreClickListener: OnSeeMoreClickListener?,
    sectionType: SectionType
) : HeadlinesSectionViewHolder(view, listener, emptyContentListener, isImmersive, seeMoreClickListener) {

    /**
     * The section type is set before headlineType and the adapter setup below use it. Injection
     * also runs before the adapter and presenter are used.
     */
    init {
        this.sectionType = sectionType
        sectionHeader = itemView.findViewById(R.id.view_section_header)
        val component = getComponent(ViewHolderComponent::class.java)
        component?.inject(this)

        // setHeadlineType reads the overridden headlineType, so this adapter is always configured
        // for PLAYLIST.
        headlineAdapter.setDelegates(this, ViewMode.List, hideChannel, isImmersive)
        headlineAdapter.setHeadlineType(headlineType)
        setBaseContentAdapter(headlineAdapter)

        // When the view has no context, no layout manager is attached.
        view.context?.let { delegateRecyclerViewSetup(it) }

        if (hideHeader) {
            sectionHeader?.visibility = View.GONE
        }
        headlinesSectionPresenter.setView(this)
    }

    override fun onBindViewHolder(section: Section, isHome: Boolean) {
        // enableSeeMore runs after the base bind, so it overrides whatever see-more state the base
        // class chose.
        super.onBindViewHolder(section, isHome)

        // In the specific case of MyTabSpace we always show this button
        enableSeeMore()
    }

    /**
     * This is fixed to PLAYLIST whatever section is bound.
     */
    override val headlineType: HeadlineType
        get() {
        return HeadlineType.PLAYLIST
    }

    internal fun delegateRecyclerViewSetup(context: Context) {
        // The list scrolls horizontally and is not reversed.
        setupRecyclerView(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
    }
}
