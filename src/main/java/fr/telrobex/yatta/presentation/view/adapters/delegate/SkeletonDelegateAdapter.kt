/*
 * Supplies skeleton placeholder holders with no listener. The channel and immersive flags are
 * fixed to false, and binding is left to the base class.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.views.SkeletonViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class SkeletonDelegateAdapter<T : ContentViewType>(
    viewMode: ViewMode,
) : ContentDelegateAdapter<T>(listener = null, viewMode = viewMode, hideChannel = false, isImmersive = false) {

    /**
     * Only ViewMode.Grid uses the grid skeleton; List and Custom share the other layout.
     */
    internal val layoutId = if (viewMode == ViewMode.Grid) R.layout.view_holder_grid_skeleton else R.layout.view_holder_skeleton

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        SkeletonViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
}
