/*
 * Holds an article card's values; only labelStamp is required, and the background shows unless
 * isBackgroundVisible is false.
 */
package fr.telrobex.yatta.design.molecule.displayable

import fr.telrobex.yatta.design.atom.ArticleInformation

data class DisplayableArticleCard(
    val labelStamp: String,
    val imageUrl: String? = null,
    val articleInformation: ArticleInformation.Data? = null,
    val isBackgroundVisible: Boolean = true
)
