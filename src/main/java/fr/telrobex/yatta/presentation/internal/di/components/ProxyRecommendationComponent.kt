/*
 * Graph entry with two inject overloads for recommendation section view holders, one of them the
 * delete variant. Kotlin picks the overload from the argument's compile-time type, not its runtime
 * class.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyRecommendationsSectionAndDeleteViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyRecommendationsSectionViewHolder

interface ProxyRecommendationComponent {
    fun inject(recommendationsSectionViewHolder: ProxyRecommendationsSectionViewHolder)
    fun inject(deleteRecommendationsSectionViewHolder: ProxyRecommendationsSectionAndDeleteViewHolder)
}
