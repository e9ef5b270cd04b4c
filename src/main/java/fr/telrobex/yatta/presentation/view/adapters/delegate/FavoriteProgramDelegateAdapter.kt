/*
 * Creates and binds the view holder for a ContentNotVideo item shown as a favorite program, always
 * from the same layout. The click listener reaches the holder when it is created. On bind, the
 * base class step runs first, then FavoriteProgramViewHolder fills itself from the item.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.content.FavoriteProgramViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class FavoriteProgramDelegateAdapter(
    override val listener: BaseContentAdapter.OnItemClickListener<ContentNotVideo>?,
    viewMode: ViewMode,
    hideChannel: Boolean,
    isImmersive: Boolean,
) : ContentDelegateAdapter<ContentNotVideo>(listener = listener, viewMode = viewMode, hideChannel = hideChannel, isImmersive = isImmersive) {

    internal val layoutId = R.layout.view_holder_favorite_program

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        FavoriteProgramViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), listener)

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: ContentNotVideo) {
        super.onBindViewHolder(viewHolder, item)
        (viewHolder as FavoriteProgramViewHolder).onBindViewHolder(item)
    }
}
