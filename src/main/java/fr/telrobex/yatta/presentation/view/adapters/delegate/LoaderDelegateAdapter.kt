/*
 * Supplies a loader row by inflating one fixed layout into a LoaderViewHolder. It takes no
 * listener and fixes the channel and immersive flags to false. viewMode is only forwarded to the
 * base class, since the layout here does not depend on it, and binding is left to the base class.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.views.LoaderViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class LoaderDelegateAdapter<T : ContentViewType>(
    viewMode: ViewMode,
) : ContentDelegateAdapter<T>(listener = null, viewMode = viewMode, hideChannel = false, isImmersive = false) {

    internal val layoutId = R.layout.view_holder_grid_loader

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        LoaderViewHolder(itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
}
