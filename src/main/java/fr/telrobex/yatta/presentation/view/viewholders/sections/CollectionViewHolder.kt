/*
 * Builds a vertical grid of collection items on top of CollectionsSectionViewHolder, and does all
 * of its setup in the constructor. The init block stores the section type and injects
 * dependencies. It then wires the inherited adapter in list mode with the playlist headline type
 * and sets up a GridLayoutManager whose column count depends on the device and its orientation.
 * Header hiding and the sponsored label are settled next, and the presenter gets this view only at
 * the end.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.content.Context
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.internal.di.components.ViewHolderComponent
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.extensions.setSponsoredInfo
import fr.telrobex.yatta.presentation.view.common.itemdecoration.GridSpaceItemDecoration
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener

@Suppress("DEPRECATION", "UNCHECKED_CAST")
@StabilityInferred(parameters = 0)
class CollectionViewHolder(
    view: View,
    listener: OnItemContentClickListener?,
    emptyContentListener: OnHideEmptyContentListener?,
    hideChannel : Boolean,
    hideHeader : Boolean,
    isImmersive: Boolean,
    seeMoreClickListener : OnSeeMoreClickListener?,
    sectionType: SectionType
) : CollectionsSectionViewHolder(view, listener, emptyContentListener, isImmersive,seeMoreClickListener){

    init {
        // The parent's onItemClick reads sectionType to report the section name with each click.
        this.sectionType = sectionType
        // Injection has to run before the setView call at the end of init, because
        // headlinesSectionPresenter is lateinit. If getComponent returns null, reading the
        // presenter throws UninitializedPropertyAccessException.
        getComponent(ViewHolderComponent::class.java)?.inject(this)

        headlineAdapter.setDelegates(this, ViewMode.List, hideChannel, isImmersive)
        headlineAdapter.setHeadlineType(getHeadlineType())

        setBaseContentAdapter(headlineAdapter)
        view.context?.let { delegateRecyclerViewSetup(it) }

        // sectionHeader is looked up only when hideHeader is true, so otherwise it stays null in
        // the parent.
        if (hideHeader){
            sectionHeader = itemView.findViewById(R.id.view_section_header)
            sectionHeader?.visibility = View.GONE
        }

        itemView.findViewById<LabelStamp>(R.id.textview_sponsored)?.let {
            it.setSponsoredInfo()
            // The label is visible only for HEADLINE_SPONSORED sections. A layout without
            // textview_sponsored skips this block entirely.
            it.visibility = if (sectionType == SectionType.HEADLINE_SPONSORED) View.VISIBLE else View.GONE
        }

        headlinesSectionPresenter.setView(this)
    }

    private fun getHeadlineType() = HeadlineType.PLAYLIST

    private fun delegateRecyclerViewSetup(context: Context?) {
        context?.let {
            // Spacing falls back to 0 px when resources is null.
            val spaceBetweenItemsY = context.resources?.getDimensionPixelSize(R.dimen.grid_gutter_size) ?: 0

            // The grid is vertical and uses getSpan columns; GridSpaceItemDecoration then adds the
            // gutter between items.
            setupRecyclerView(GridLayoutManager(context, getSpan(it), GridLayoutManager.VERTICAL ,false))

            recyclerView?.addItemDecoration(GridSpaceItemDecoration(spaceBetweenItemsY))
        }
    }

    /**
     * A tablet in portrait gives 3 columns and a tablet in landscape gives 4. Every other case
     * gives 1, so a phone in landscape still gets a single column.
     */
    private fun getSpan(context: Context): Int {
        return if (FtvUtils.isTablet() && FtvUtils.isPortrait(context)) {
            3
        } else if (FtvUtils.isTablet() && FtvUtils.isLandscape(context)) {
            4
        } else {
            1
        }
    }

    companion object
}
