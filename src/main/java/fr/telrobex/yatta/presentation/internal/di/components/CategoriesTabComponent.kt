/*
 * Graph entry that injects the dependencies a CategoriesTabFragment declares.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.home.CategoriesTabFragment

interface CategoriesTabComponent {
    fun inject(categoriesTabFragment: CategoriesTabFragment)
}
