/*
 * Graph entry that injects the dependencies of a ResultsPageFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.result.ResultsPageFragment

interface ArticleComponent {
    fun inject(presContentFragment: ResultsPageFragment)
}
