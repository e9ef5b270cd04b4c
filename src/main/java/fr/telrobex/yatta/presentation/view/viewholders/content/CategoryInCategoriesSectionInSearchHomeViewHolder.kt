/*
 * Binds a Category to an image tile in the search home's categories section and reports that
 * category when clicked. The tile image gets the category image and the label, or an empty string,
 * and the item's content description is set to the label; click wiring comes from
 * ContentViewHolder.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.view.View
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter

class CategoryInCategoriesSectionInSearchHomeViewHolder(itemView: View, listener: BaseContentAdapter.OnItemClickListener<Category>?) : ContentViewHolder<Category>(itemView, listener) {

    private val categoryImageView: ThumbnailBackgroundViewMobile = itemView.findViewById(R.id.category_imageview)
    private lateinit var category: Category

    override fun onClick(view: View) {
        onItemClickListener?.onItemClick(category)
    }

    override fun onBindViewHolder(content: Category) {
        // Stored first because onClick reads this field, so a binding must happen before any
        // click.
        category = content
        categoryImageView.loadImage(content.image, content.label.orEmpty())
        itemView.contentDescription = content.label
        super.onBindViewHolder()
    }

}
