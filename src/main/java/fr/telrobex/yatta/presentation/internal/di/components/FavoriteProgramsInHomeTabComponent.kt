/*
 * Graph entry that injects a FavoriteProgramsSectionViewHolder, which is a view holder rather than
 * a fragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.viewholders.sections.FavoriteProgramsSectionViewHolder

interface FavoriteProgramsInHomeTabComponent {
    fun inject(favoriteProgramsSectionViewHolder: FavoriteProgramsSectionViewHolder)
}
