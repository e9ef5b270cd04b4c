/*
 * Shows a category's subcategories inside a section row, driven by an injected presenter that
 * talks back through the view interface. Construction builds the adapter and picks a layout: a
 * grid on tablets, or a horizontal list otherwise, each with its own gutter decoration. Binding
 * formats the title from the section and hands the section's contents to the presenter. The
 * renderSubcategories and noData callbacks then either fill the adapter or report the row as
 * empty. Item clicks go to the outer listener together with the item's adapter position.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import fr.telrobex.pluzz.R
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.internal.di.components.ViewHolderComponent
import fr.telrobex.yatta.presentation.presenter.categories.SubcategoriesSectionInCategoryHomePresenter
import fr.telrobex.yatta.presentation.view.adapters.search.SubcategoriesSectionInCategoryHomeAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.itemdecoration.HorizontalSpaceGridItemDecoration
import fr.telrobex.yatta.presentation.view.common.itemdecoration.HorizontalSpaceItemDecoration
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.views.category.SubcategoriesSectionInCategoryHomeView
import javax.inject.Inject

class SubcategoriesSectionInCategoryHomeViewHolder(
    view: View,
    private val listener: OnItemContentClickListener?,
    emptyContentListener: OnHideEmptyContentListener?,
    withDivider: Boolean,
    withHeader: Boolean
) : BaseSectionViewHolder(view, SectionType.CATEGORIES, emptyContentListener, withHeader),
    SubcategoriesSectionInCategoryHomeView,
    BaseContentAdapter.OnItemClickListener<DisplayableSubcategory> {

    private val subcategoriesSectionAdapter: SubcategoriesSectionInCategoryHomeAdapter

    init {
        // Must run before setView below, which reads the lateinit presenter and would throw if
        // injection had not happened yet.
        getComponent(ViewHolderComponent::class.java).inject(this)
        subcategoriesSectionAdapter = SubcategoriesSectionInCategoryHomeAdapter()
        setBaseContentAdapter(subcategoriesSectionAdapter)
        if (FtvUtils.isTablet()) {
            // For example, a tablet in landscape gets a 5-column grid, and the same tablet in
            // portrait gets 4 columns.
            val nbColumn = if (FtvUtils.isPortrait(context)) 4 else 5
            setupRecyclerView(GridLayoutManager(activityWeakReference.get(), nbColumn))
            subcategoriesSectionAdapter.setDelegates(this, ViewMode.Grid, withDivider, withHeader)
            // The decoration at index 0 is replaced by a grid gutter that also takes nbColumn, so
            // spacing is computed per column.
            recyclerView?.removeItemDecorationAt(0)
            recyclerView?.addItemDecoration(
                HorizontalSpaceGridItemDecoration(
                    context.resources.getDimensionPixelSize(R.dimen.subcategory_in_subcategories_section_in_category_home_gutter_size),
                    nbColumn
                )
            )
        } else {
            setupRecyclerView(
                LinearLayoutManager(
                    activityWeakReference.get(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            )
            // The phone branch swaps index 0 for a plain horizontal gutter of the same dimension.
            recyclerView?.removeItemDecorationAt(0)
            recyclerView?.addItemDecoration(
                HorizontalSpaceItemDecoration(
                    context.resources.getDimensionPixelSize(
                        R.dimen.subcategory_in_subcategories_section_in_category_home_gutter_size
                    )
                )
            )
            subcategoriesSectionAdapter.setDelegates(this, ViewMode.List, withDivider, withHeader)
        }
        subcategoriesSectionPresenter.setView(this)
        // Formatted with an empty argument here; onBindViewHolder reformats it with the section's
        // title.
        setSectionTitle(context.getString(R.string.section_header_subcategories_in_category_home, ""))
    }

    /**
     * Has no initializer, so being declared after init does not reset the value that injection
     * sets there.
     */
    @Inject
    lateinit var subcategoriesSectionPresenter: SubcategoriesSectionInCategoryHomePresenter

    override fun onItemClick(subcategory: DisplayableSubcategory) {
        // The position is looked up in the adapter when the click happens, not captured earlier.
        listener?.onContentClick(subcategory, subcategoriesSectionAdapter.getItemPosition(subcategory), id)
    }

    /**
     * Retry requests are ignored by this holder.
     */
    override fun onRetryClick(errorType: String) {}

    override fun renderSubcategories(subcategories: Collection<DisplayableSubcategory>) {
        subcategoriesSectionAdapter.setSubcategories(subcategories)
        // Restores the row's saved scroll position after the adapter's items are replaced.
        restoreScrollPosition(layoutManager, state)
    }

    override fun noData() {
        // A null listener means the empty result is silently dropped.
        hideEmptyContentListener?.onEmptyContent(adapterPosition)
    }

    fun onBindViewHolder(section: Section) {
        // The base bind runs first, then the title is set with section.title, or an empty string
        // when the title is null.
        super.onBindViewHolder()
        setSectionTitle(context.getString(R.string.section_header_subcategories_in_category_home, section.title.orEmpty()))
        // When contents is null, the presenter is not called and the adapter keeps the items from
        // any earlier bind.
        section.contents?.let { subcategoriesSectionPresenter.showCollection(it.toList()) }
    }
}
