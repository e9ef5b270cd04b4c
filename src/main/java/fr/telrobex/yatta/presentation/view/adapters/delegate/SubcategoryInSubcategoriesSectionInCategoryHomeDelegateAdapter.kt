/*
 * Draws a subcategory entry in the subcategories section of a category home, as a grid or a list.
 * It turns isGrid into a ViewMode and passes !showLabel and showBadge to the base. The listener is
 * kept as a typed override property and handed to the view holder without a cast.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import fr.telrobex.pluzz.R
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.content.SubcategoryInSubcategoriesSectionInCategoryHomeViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class SubcategoryInSubcategoriesSectionInCategoryHomeDelegateAdapter(
    override val listener: BaseContentAdapter.OnItemClickListener<DisplayableSubcategory>?,
    isGrid: Boolean,
    showLabel: Boolean,
    showBadge: Boolean)
    : ContentDelegateAdapter<DisplayableSubcategory>(listener, if (isGrid) ViewMode.Grid else ViewMode.List, !(showLabel), showBadge){

    /**
     * Uses the constructor's isGrid directly rather than the base viewMode, though both come from
     * the same flag: true picks the grid layout.
     */
    @LayoutRes internal val layoutId: Int = if (isGrid) R.layout.view_holder_subcategory_in_subcategories_section_in_category_home_grid else R.layout.view_holder_subcategory_in_subcategories_section_in_category_home

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // The holder receives the typed listener, which may be null.
        return SubcategoryInSubcategoriesSectionInCategoryHomeViewHolder(view, listener)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: DisplayableSubcategory) {
        // The base bind runs first, then the holder's own bind; the cast assumes the holder was
        // built by createViewHolder above.
        super.onBindViewHolder(viewHolder, item)
        (viewHolder as SubcategoryInSubcategoriesSectionInCategoryHomeViewHolder).onBindViewHolder(item)
    }
}
