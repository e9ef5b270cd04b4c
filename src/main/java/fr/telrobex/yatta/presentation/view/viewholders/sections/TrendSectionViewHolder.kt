/*
 * Shows a trend section as a horizontal carousel by reusing the headlines holder with TREND
 * settings. The init block runs its steps in order: it finds the header, injects dependencies,
 * configures headlineAdapter, sets up the RecyclerView, and finally gives the presenter this
 * holder as its view. The layout and decoration steps live in setupRecyclerView and in
 * delegateRecyclerViewSetup.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.presentation.internal.di.components.ViewHolderComponent
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.extensions.isTablet
import fr.telrobex.yatta.presentation.view.common.itemdecoration.HorizontalSpaceItemDecoration
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener

class TrendSectionViewHolder(
    view: View,
    listener: OnItemContentClickListener?,
    emptyContentListener: OnHideEmptyContentListener?,
    hideChannel: Boolean,
    hideHeader: Boolean,
    isImmersive: Boolean,
    seeMoreClickListener: OnSeeMoreClickListener? = null,
    onMultipleMeaClick: ((Content) -> Unit)? = null,
    onMultipleMeaVisible: (() -> Unit)? = null,
    onSliderClick: ((Section, Content, Int) -> Unit)? = null
) : HeadlinesSectionViewHolder(
    view,
    listener,
    emptyContentListener,
    isImmersive,
    seeMoreClickListener,
    onMultipleMeaClick,
    onMultipleMeaVisible,
    onSliderClick
) {

    init {
        sectionHeader = itemView.findViewById<ConstraintLayout>(R.id.view_section_header)
        // Injection runs before headlineAdapter and headlinesSectionPresenter are first touched in
        // this block.
        getComponent(ViewHolderComponent::class.java)?.inject(this)
        with(headlineAdapter) {
            setDelegates(this@TrendSectionViewHolder, ViewMode.List, hideChannel, isImmersive)
            // headlineType is a getter with no backing field, so it already returns TREND while
            // the init block is still running.
            setHeadlineType(this@TrendSectionViewHolder.headlineType)
            this@TrendSectionViewHolder.setBaseContentAdapter(this)
        }
        view.context?.let { delegateRecyclerViewSetup(it) }
        if (hideHeader) {
            sectionHeader?.visibility = View.GONE
        }
        headlinesSectionPresenter.setView(this)
    }

    override val headlineType: HeadlineType
        get() = HeadlineType.TREND

    internal fun delegateRecyclerViewSetup(context: Context?) {
        // The horizontal, non-reversed layout manager scrolls left to right. On phones,
        // PagerSnapHelper makes a fling stop on one item. On tablets, or when the context is null,
        // there is no snapping.
        setupRecyclerView(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        if (context != null && !context.isTablet()) {
            PagerSnapHelper().attachToRecyclerView(recyclerView)
        }
    }

    override fun setupRecyclerView(
        recyclerView: RecyclerView,
        layoutManager: RecyclerView.LayoutManager,
        adapter: BaseContentAdapter<*>
    ) {
        // An adapter with registered observers throws when its stable-ID setting changes. The flag
        // is therefore set before the adapter is attached below, and only if it is not already on.
        if (!adapter.hasStableIds()) {
            adapter.setHasStableIds(true)
        }
        this@TrendSectionViewHolder.layoutManager = layoutManager
        recyclerView.apply {
            setHasFixedSize(false)
            // Up to five off-screen item views are kept ready to show again without rebinding.
            setItemViewCacheSize(5)
            isDrawingCacheEnabled = true
            drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            // Touches are not split between children, and the list does not pass scrolling on to a
            // scrolling parent.
            isMotionEventSplittingEnabled = false
            isNestedScrollingEnabled = false
            this.layoutManager = layoutManager
            this.adapter = adapter

            // Removing the first decoration before adding one keeps the spacing from stacking. On
            // a second setup the count goes from 1 to 0 and back to 1.
            if (itemDecorationCount > 0) removeItemDecorationAt(0)
            addItemDecoration(
                HorizontalSpaceItemDecoration(
                    this@TrendSectionViewHolder.context.resources.getDimensionPixelSize(R.dimen.slider_space_between_two_mea)
                )
            )
        }
    }
}
