/*
 * Shows an error row in content lists. It has no click listener, never hides the channel and never
 * uses the immersive theme.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class ContentErrorDelegateAdapter<T : ContentViewType>(
    viewMode: ViewMode
) : ContentDelegateAdapter<T>(null, viewMode, false, false) {

    /**
     * Grid mode gets the grid error layout; every other mode gets the standard one.
     */
    internal val layoutId =
        if (viewMode == ViewMode.Grid) R.layout.view_holder_content_error_grid else R.layout.view_holder_content_error

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // A plain BaseViewHolder is enough, because the inherited bind only applies the theme.
        return BaseViewHolder(v)
    }
}
