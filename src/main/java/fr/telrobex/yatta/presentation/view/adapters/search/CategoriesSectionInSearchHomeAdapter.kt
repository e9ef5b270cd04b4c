/*
 * Shows Category items in a search home section. setDelegates keeps whatever BaseContentAdapter
 * registers, then adds a category delegate keyed by the CATEGORY view type ordinal. setCategories
 * passes the collection to setItems.
 */
package fr.telrobex.yatta.presentation.view.adapters.search

import androidx.compose.runtime.internal.StabilityInferred

import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.presentation.view.adapters.delegate.CategoryInCategoriesSectionInSearchHomeDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ViewType

@StabilityInferred(parameters = 0)
class CategoriesSectionInSearchHomeAdapter : BaseContentAdapter<Category>() {

    override fun setDelegates(
        listener: OnItemClickListener<Category>?,
        viewMode: ViewMode,
        hideChannel: Boolean,
        isImmersive: Boolean
    ) {
        super.setDelegates(listener, viewMode, hideChannel, isImmersive)
        // This runs after super, so it takes over any base delegate stored under the same key.
        // hideChannel is not forwarded; false is passed in its place.
        adapters.put(ViewType.CATEGORY.ordinal, CategoryInCategoriesSectionInSearchHomeDelegateAdapter(listener, viewMode, false, isImmersive))
    }

    fun setCategories(categories: MutableCollection<Category>) {
        setItems(categories)
    }
}
