/*
 * Supplies the row layout and view holder for Category items in the categories section of the
 * search home screen. The owning adapter calls createViewHolder to inflate the row and wrap it
 * with the click listener. It then calls onBindViewHolder for each item, which applies the theme
 * through the base class and passes the category to the holder.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.content.CategoryInCategoriesSectionInSearchHomeViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class CategoryInCategoriesSectionInSearchHomeDelegateAdapter(
    override val listener: BaseContentAdapter.OnItemClickListener<Category>?,
    viewMode: ViewMode,
    hideChannel: Boolean,
    isImmersive: Boolean
) : ContentDelegateAdapter<Category>(listener, viewMode, hideChannel, isImmersive) {

    internal val layoutId = R.layout.view_holder_category_in_categories_section_search_home

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return CategoryInCategoriesSectionInSearchHomeViewHolder(v, listener)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: Category) {
        // The cast below assumes the holder came from this delegate's createViewHolder; any other
        // holder type throws ClassCastException.
        super.onBindViewHolder(viewHolder, item)
        (viewHolder as CategoryInCategoriesSectionInSearchHomeViewHolder)
            .onBindViewHolder(item)
    }
}
