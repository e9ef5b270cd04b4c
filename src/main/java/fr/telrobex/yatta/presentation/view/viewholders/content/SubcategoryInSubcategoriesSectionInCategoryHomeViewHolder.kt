/*
 * Shows a subcategory label in a category-home section and reports taps with the bound
 * subcategory. Binding stores the item so onClick can pass it to the listener held by
 * ContentViewHolder.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.view.View
import android.widget.TextView

import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.showOrHide

class SubcategoryInSubcategoriesSectionInCategoryHomeViewHolder(
    itemView: View,
    listener: BaseContentAdapter.OnItemClickListener<DisplayableSubcategory>?
) : ContentViewHolder<DisplayableSubcategory>(itemView, listener) {

    private lateinit var subcategory: DisplayableSubcategory

    override fun onClick(view: View) {
        // With no listener nothing happens; a click before binding throws, since subcategory is
        // lateinit.
        onItemClickListener?.onItemClick(subcategory)
    }

    override fun onBindViewHolder(content: DisplayableSubcategory) {
        subcategory = content
        with (itemView) {
            findViewById<TextView>(R.id.category_textview).text = content.label
            findViewById<TextView>(R.id.category_textview).showOrHide()
        }
        // The base bind runs last, after the label has been set.
        super.onBindViewHolder()
    }
}
