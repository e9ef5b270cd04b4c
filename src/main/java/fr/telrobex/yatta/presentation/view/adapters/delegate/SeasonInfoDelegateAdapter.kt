/*
 * Draws a Program as the season text info block. It takes no listener, so its view holder is built
 * with null. isGrid only picks the ViewMode given to the base, because the layout is the same
 * either way.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import fr.telrobex.pluzz.R
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.InfoSectionInProgramPageViewHolder

/**
 * The last two base arguments are fixed: !false is true, and the fourth is true.
 */
class SeasonInfoDelegateAdapter(isGrid: Boolean) : ContentDelegateAdapter<Program>(null, if (isGrid) ViewMode.Grid else ViewMode.List, !(false), true){

    @LayoutRes internal val layoutId: Int = R.layout.view_season_text_info

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return InfoSectionInProgramPageViewHolder(view, null)
    }

    /**
     * The base bind runs first; the cast assumes the holder was made by createViewHolder above.
     */
    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: Program) {
        super.onBindViewHolder(viewHolder, item)
        (viewHolder as InfoSectionInProgramPageViewHolder).onBindViewHolder(item)
    }
}
