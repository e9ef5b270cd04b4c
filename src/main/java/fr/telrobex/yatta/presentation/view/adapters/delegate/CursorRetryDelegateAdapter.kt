/*
 * Creates the retry footer holder for a list, taking the grid or non-grid footer layout from
 * viewMode. The click listener goes to the holder, and the channel flag is always false. With no
 * bind override, binding is left entirely to ContentDelegateAdapter.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.views.CursorRetryViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class CursorRetryDelegateAdapter<T : ContentViewType>(
    override val listener: BaseContentAdapter.OnItemClickListener<T>?,
    viewMode: ViewMode,
    isImmersive: Boolean,
) : ContentDelegateAdapter<T>(listener = listener, viewMode = viewMode, hideChannel = false, isImmersive = isImmersive) {

    /**
     * Only ViewMode.Grid gets the grid footer; List and Custom both fall to the other layout.
     */
    internal val layoutId = if (viewMode == ViewMode.Grid) R.layout.view_error_retry_footer_grid else R.layout.view_error_retry_footer

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        CursorRetryViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), listener)
}
