/*
 * Gives the TV player's description row a view holder that the glue builds from the same layout as
 * the current-video presenter. Nothing is ever bound into it, so the row shows only what the glue
 * sets up.
 */
package fr.telrobex.player.tv.controls

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.player.tv.R
import fr.telrobex.player.tv.controls.TvFtvPlayerControlsFragment.TvPlaybackTransportControlGlue
import androidx.leanback.widget.Presenter

/**
 * Presenter that only creates the description view holder; binding does nothing.
 */
internal class GlueDescriptionPresenter(private val glue: TvPlaybackTransportControlGlue) : Presenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // The row is inflated without attaching it to the parent, and the glue then wraps it.
        val row = LayoutInflater.from(parent.context).inflate(R.layout.tv_ftv_player_description_presenter_view, parent, false)
        return glue.initDescriptionHolder(row)
    }
}
