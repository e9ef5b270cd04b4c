/*
 * Marker-typed subcomponent, created by NonProxyComponent.viewHolderComponent() and handed out by
 * ComponentProvider. It injects section view holders used in the MySpace tab, in search home and
 * in category home lists. There is one overload per view holder class, and Kotlin resolves the
 * call from the argument's compile-time type. A new section view holder therefore needs its own
 * overload here before it can be injected through this component.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.viewholders.sections.CategoriesSectionInSearchHomeViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.CollectionsSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.FavoriteProgramsSectionInMySpaceTabViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinesSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.VideosSectionInMySpaceTabViewHolder

interface ViewHolderComponent: AccessibleFromMainActivityComponent {
    fun inject(favoriteProgramsSectionViewHolder: FavoriteProgramsSectionInMySpaceTabViewHolder)
    fun inject(headlinesSectionViewHolder: HeadlinesSectionViewHolder)
    fun inject(videosSectionViewHolder: VideosSectionInMySpaceTabViewHolder)
    fun inject(collectionsSectionViewHolder: CollectionsSectionViewHolder)
    fun inject(categoriesSectionInSearchHomeViewHolder: CategoriesSectionInSearchHomeViewHolder)
    fun inject(subcategoriesSectionViewHolder: fr.telrobex.yatta.presentation.view.viewholders.sections.SubcategoriesSectionInCategoryHomeViewHolder)
}
