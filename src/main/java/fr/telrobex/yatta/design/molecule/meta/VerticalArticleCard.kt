/*
 * A card view that, on construction, inflates the vertical article card layout into itself; attrs
 * has no default, so callers must always pass it.
 */
package fr.telrobex.yatta.design.molecule.meta

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import fr.telrobex.yatta.design.molecule.ArticleCard
import fr.telrobex.yatta.design.R

/**
 * [ArticleCard] that inflates the vertical article card layout.
 */
class VerticalArticleCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ArticleCard(context, attrs, defStyleAttr) {

    init {
        // With attachToRoot set to true the inflated views become children of this card, so the
        // returned view is not kept.
        LayoutInflater.from(context).inflate(R.layout.molecule_vertical_article_card, this, true)
    }
}
