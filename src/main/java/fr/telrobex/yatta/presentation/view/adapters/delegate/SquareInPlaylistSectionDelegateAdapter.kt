/*
 * Draws non-video contents as square cards in a playlist section. The listener is redeclared as an
 * override property, so createViewHolder passes it to SquareViewHolder with its ContentNotVideo
 * type and no cast. isGrid only selects the ViewMode, and the base gets !showLabel and false for
 * its last flag.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import fr.telrobex.pluzz.R
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.content.SquareViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class SquareInPlaylistSectionDelegateAdapter(
	override val listener: BaseContentAdapter.OnItemClickListener<ContentNotVideo>?,
	isGrid: Boolean,
	showLabel: Boolean)
	: ContentDelegateAdapter<ContentNotVideo>(listener, if (isGrid) ViewMode.Grid else ViewMode.List, !(showLabel), false){

	/**
	 * The same square layout is used whatever isGrid is.
	 */
	@LayoutRes internal val layoutId: Int = R.layout.view_holder_square

	override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
		return SquareViewHolder(view, listener)
	}

	/**
	 * The base bind runs before the square card's bind; the cast assumes the holder came from
	 * createViewHolder above.
	 */
	override fun onBindViewHolder(viewHolder: BaseViewHolder, item: ContentNotVideo) {
		super.onBindViewHolder(viewHolder, item)
		(viewHolder as SquareViewHolder).onBindViewHolder(item)
	}

}
