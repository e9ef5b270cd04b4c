/*
 * Shows a Category as a text row in a categories tab and passes the last bound category to the
 * optional listener on click. Clicks are wired only when a listener exists, through both a plain
 * click listener and the RxYattaUtils clickable observable, and each of them calls onClick.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.view.View
import android.widget.TextView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.common.showOrHide
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class CategoryInCategoriesTabViewHolder(itemView: View, private val onItemClickListener: BaseContentAdapter.OnItemClickListener<Category>?) : BaseViewHolder(itemView), View.OnClickListener {

    private val categoryTextView: TextView = itemView.findViewById(R.id.category_textview)
    private lateinit var category: Category

    init {
        if (onItemClickListener != null) {
            itemView.setOnClickListener(this)
            RxYattaUtils.createClickableViewObservable(itemView).subscribe { onClick(itemView) }
        }
    }

    override fun onClick(view: View) {
        onItemClickListener?.onItemClick(category)
    }

    fun onBindViewHolder(content: Category) {
        // This lateinit field must be set before a click arrives, because onClick reads it.
        category = content
        categoryTextView.text = content.label
        categoryTextView.showOrHide()
        super.onBindViewHolder()
    }
}
