/*
 * Graph entry that injects the dependencies an ArticlePageFragment declares.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.article.ArticlePageFragment

interface ArticlePageComponent {
    fun inject(articlePageFragment: ArticlePageFragment)
}
