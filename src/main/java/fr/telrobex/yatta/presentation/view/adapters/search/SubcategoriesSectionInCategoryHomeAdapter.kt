/*
 * Shows a collection of subcategories through one delegate, added on top of the base adapter's
 * delegates each time setDelegates is called. The view mode and the immersive flag become the
 * delegate's layout flags, so setDelegates has to run before items are shown.
 */
package fr.telrobex.yatta.presentation.view.adapters.search

import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.presentation.view.adapters.delegate.SubcategoryInSubcategoriesSectionInCategoryHomeDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ViewType

class SubcategoriesSectionInCategoryHomeAdapter : BaseContentAdapter<DisplayableSubcategory>() {

    override fun setDelegates(listener: OnItemClickListener<DisplayableSubcategory>?, viewMode: ViewMode, hideChannel: Boolean, isImmersive: Boolean) {
        super.setDelegates(listener, viewMode, hideChannel, isImmersive)
        // Only ViewMode.Grid gives a vertical-grid layout; any other mode passes false.
        val isContentInVerticalGrid = viewMode == ViewMode.Grid
        val shouldUseDoubleLinesTextView = isImmersive
        // The label is always hidden, and the badge is shown only when isImmersive is true.
        adapters.put(
            ViewType.CATEGORY_IN_LIST.ordinal,
            SubcategoryInSubcategoriesSectionInCategoryHomeDelegateAdapter(
                listener,
                isContentInVerticalGrid,
                showLabel = false,
                showBadge = shouldUseDoubleLinesTextView
            )
        )
    }

    fun setSubcategories(subcategories: Collection<DisplayableSubcategory>) {
        this.setItems(subcategories)
    }
}
