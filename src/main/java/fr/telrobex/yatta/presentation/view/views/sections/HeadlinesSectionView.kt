package fr.telrobex.yatta.presentation.view.views.sections

import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.views.LoadDataView

/**
 * HeadlinesSectionView.
 */
interface HeadlinesSectionView : LoadDataView {
    /**
     * Render headline information in the UI.
     */
    fun renderContents(contents: Collection<ContentViewType>)

    /**
     * Notify the user than no data is available.
     */
    fun noData()
}
