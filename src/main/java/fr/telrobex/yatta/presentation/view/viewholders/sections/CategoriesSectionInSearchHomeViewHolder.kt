/*
 * Shows a horizontal strip of categories on the search home. It plugs a
 * CategoriesSectionInSearchHomeAdapter into the base section list and swaps the default item
 * spacing for a category-specific gutter. onBindViewHolder(section) stores the section, sets its
 * title and hands the contents to the adapter as categories. Category clicks go to both the
 * content listener and the optional slider callback.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import fr.telrobex.common.domain.utils.NO_OP
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.internal.di.components.ViewHolderComponent
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.search.CategoriesSectionInSearchHomeAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.itemdecoration.HorizontalSpaceItemDecoration
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener

class CategoriesSectionInSearchHomeViewHolder(
    view: View,
    private val listener: OnItemContentClickListener?,
    emptyListener: OnHideEmptyContentListener?,
    hideChannel: Boolean,
    isImmersive : Boolean,
    private val onSliderClick: ((sectionOfItem: Section, itemClicked: Content, itemClickedIndex: Int) -> Unit)? = null) : BaseSectionViewHolder(
    view,
    SectionType.CATEGORIES,
    emptyListener,
    isImmersive
), BaseContentAdapter.OnItemClickListener<Category> {

    private val categoriesSectionAdapter: CategoriesSectionInSearchHomeAdapter
    private var section: Section? = null

    init {
        // The Activity must provide a ViewHolderComponent, otherwise getComponent throws before
        // injection.
        val component = getComponent(ViewHolderComponent::class.java)
        component?.inject(this)
        categoriesSectionAdapter = CategoriesSectionInSearchHomeAdapter()
        setBaseContentAdapter(categoriesSectionAdapter)
        // The adapter is registered just above, because setupRecyclerView needs it to do anything.
        setupRecyclerView(LinearLayoutManager(activityWeakReference.get(), LinearLayoutManager.HORIZONTAL, false))
        // Index 0 holds the default spacing added by setupRecyclerView, and it is replaced here
        // with the category gutter.
        recyclerView?.removeItemDecorationAt(0)
        recyclerView?.addItemDecoration(HorizontalSpaceItemDecoration(context.resources.getDimensionPixelSize(R.dimen.category_in_categories_section_in_search_home_gutter_size)))
        categoriesSectionAdapter.setDelegates(this, ViewMode.List, hideChannel,isImmersive)
    }

    fun onBindViewHolder(section: Section) {
        super.onBindViewHolder()
        this.section = section
        section.title?.let { setSectionTitle(it) }
        @Suppress("UNCHECKED_CAST")
        val categories = section.contents as Collection<Category>
        categoriesSectionAdapter.setCategories(categories.toMutableList())
        restoreScrollPosition(layoutManager, state)
    }

    override fun onItemClick(item: Category) {
        // The reported id is the section title set while binding, and the section type name here
        // is always CATEGORIES.
        listener?.onContentClick(item, categoriesSectionAdapter.getItemPosition(item), id, sectionType.name)
        // The slider callback fires only after a section has been bound.
        section?.let { s ->
            item?.let {
                onSliderClick?.invoke(s, it, categoriesSectionAdapter.getItemPosition(item))
            }
        }
    }

    /**
     * Error retries are ignored for this section.
     */
    override fun onRetryClick(errorType: String) {
        NO_OP
    }
}
