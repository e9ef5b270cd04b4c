/*
 * Creates the empty-state holder for a list of any ContentViewType from one fixed layout. Each
 * NoDataViewHolder gets the listener and the viewType given at construction. With no bind
 * override, binding is left to the base class.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.views.NoDataViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class NoDataDelegateAdapter(
    private val viewType: Int,
    listener: BaseContentAdapter.OnItemClickListener<ContentViewType>?,
    viewMode: ViewMode,
    hideChannel: Boolean,
    isInverted: Boolean,
) : ContentDelegateAdapter<ContentViewType>(
    listener = listener,
    viewMode = viewMode,
    hideChannel = hideChannel,
    isImmersive = isInverted
) {

    internal val layoutId = R.layout.view_no_data_saved_content

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        NoDataViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), listener, viewType)
}
