/*
 * Shows categories through the base content adapter's delegates, adding one delegate for the
 * category view type on top of the base ones.
 */
package fr.telrobex.yatta.presentation.view.adapters.home

import androidx.compose.runtime.internal.StabilityInferred

import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.presentation.view.adapters.delegate.CategoryInCategoriesTabDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ViewType

@StabilityInferred(parameters = 0)
class CategoriesTabAdapter : BaseContentAdapter<Category>(0) {
    override fun setDelegates(
        listener: BaseContentAdapter.OnItemClickListener<Category>?,
        viewMode: ViewMode,
        hideChannel: Boolean,
        isImmersive: Boolean,
    ) {
        // The base delegates are registered first, so the put below replaces any entry already
        // stored under the category key.
        super.setDelegates(listener, viewMode, hideChannel, isImmersive)

        adapters.put(
            ViewType.CATEGORY.ordinal,
            CategoryInCategoriesTabDelegateAdapter(
                listener,
                viewMode,
                hideChannel,
                isImmersive,
            ),
        )
    }

    /**
     * Only forwards to the inherited setItems.
     */
    fun setContents(contents: Collection<Category>) {
        this.setItems(contents)
    }
}
