/*
 * Graph entry that injects the dependencies a CategoryPageFragment declares.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.category.CategoryPageFragment

interface CategoryPageComponent {
    fun inject(categoryPageFragment: CategoryPageFragment)
}
