/*
 * Graph entry that injects a ProxyResumableVideosSectionViewHolder, which is a view holder rather
 * than a fragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyResumableVideosSectionViewHolder

interface ProxyResumableVideoComponent {
    fun inject(favoriteProgramsSectionViewHolder: ProxyResumableVideosSectionViewHolder)
}
