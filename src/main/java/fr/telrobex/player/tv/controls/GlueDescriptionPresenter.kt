package fr.telrobex.player.tv.controls

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.player.tv.R
import fr.telrobex.player.tv.controls.TvFtvPlayerControlsFragment.TvPlaybackTransportControlGlue
import unnamed.RowItemPresenter
import unnamed.RowItemViewHolder

/**
 * Presenter that only creates the description view holder; binding does nothing.
 */
internal class GlueDescriptionPresenter(private val glue: TvPlaybackTransportControlGlue) : RowItemPresenter() {

    /**
     * Binding and unbinding are no-ops, so a rebind never changes the holder's content.
     */
    override fun onBindViewHolder(viewHolder: RowItemViewHolder, item: Any?) {
    }

    override fun onUnbindViewHolder(viewHolder: RowItemViewHolder) {
    }

    /**
     * Not attached to the parent here; the row is handed to the glue to build the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RowItemViewHolder {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.tv_ftv_player_description_presenter_view, parent, false)
        return glue.initDescriptionHolder(row)
    }
}
