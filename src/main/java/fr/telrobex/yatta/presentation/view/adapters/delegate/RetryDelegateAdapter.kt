/*
 * Supplies the full error-with-retry holder from one fixed layout and gives it the click listener.
 * The view mode is always List and the channel flag always false, so only the listener and the
 * immersive flag come from the caller.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.views.RetryViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class RetryDelegateAdapter<T : ContentViewType>(
    override val listener: BaseContentAdapter.OnItemClickListener<T>?,
    isImmersive: Boolean,
) : ContentDelegateAdapter<T>(listener = listener, viewMode = ViewMode.List, hideChannel = false, isImmersive = isImmersive) {

    internal val layoutId = R.layout.view_error_retry

    /**
     * With no onBindViewHolder override, binding is whatever ContentDelegateAdapter does.
     */
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        RetryViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), listener)
}
