/*
 * Supplies the row layout and view holder for Category items shown in the categories tab.
 * createViewHolder wraps the inflated row with the click listener. onBindViewHolder first applies
 * the theme through the base class, then hands the category to that holder.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.content.CategoryInCategoriesTabViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class CategoryInCategoriesTabDelegateAdapter(
    override val listener: BaseContentAdapter.OnItemClickListener<Category>?,
    viewMode: ViewMode,
    hideChannel: Boolean,
    isImmersive: Boolean
) : ContentDelegateAdapter<Category>(listener, viewMode, hideChannel, isImmersive) {

    internal val layoutId = R.layout.view_holder_category_in_categories_tab

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        // The parent is used only for layout params; with attachToRoot false, the list attaches
        // the row itself.
        val v = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return CategoryInCategoriesTabViewHolder(v, listener)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: Category) {
        // The cast assumes the holder was built by this delegate, or it throws ClassCastException.
        super.onBindViewHolder(viewHolder, item)
        (viewHolder as CategoryInCategoriesTabViewHolder)
            .onBindViewHolder(item)
    }
}
