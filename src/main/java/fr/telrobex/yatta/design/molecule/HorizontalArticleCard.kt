/*
 * Adds the horizontal article layout to an ArticleCard: the init block inflates it into this view
 * after ArticleCard's constructor has finished.
 */
package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import fr.telrobex.yatta.design.R

class HorizontalArticleCard : ArticleCard {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    init {
        LayoutInflater.from(context).inflate(R.layout.molecule_horizontal_article_card, this, true)
    }
}
