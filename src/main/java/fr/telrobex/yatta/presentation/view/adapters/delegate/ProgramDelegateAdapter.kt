/*
 * Creates and binds the view holder for a Program item, with the layout decided by viewMode. The
 * holder receives the listener and the hideChannel flag at creation. On bind, the base class step
 * runs before ProgramViewHolder's own binding.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.content.ProgramViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class ProgramDelegateAdapter(
    override val listener: BaseContentAdapter.OnItemClickListener<Program>?,
    viewMode: ViewMode,
    hideChannel: Boolean,
    isImmersive: Boolean,
) : ContentDelegateAdapter<Program>(listener = listener, viewMode = viewMode, hideChannel = hideChannel, isImmersive = isImmersive) {

    /**
     * Evaluated once at construction. The when has no else branch, so it must cover every ViewMode
     * value; adding a new value fails to compile here until it is given a layout.
     */
    internal val layoutId = when (viewMode) {
        ViewMode.List -> R.layout.view_holder_square
        ViewMode.Custom -> R.layout.view_holder_program_custom
        ViewMode.Grid -> R.layout.view_holder_program_grid
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        ProgramViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false),
            listener,
            hideChannel
        )

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: Program) {
        super.onBindViewHolder(viewHolder, item)
        (viewHolder as ProgramViewHolder).onBindViewHolder(item)
    }
}
