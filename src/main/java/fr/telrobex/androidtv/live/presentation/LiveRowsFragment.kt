package fr.telrobex.androidtv.live.presentation

import fr.telrobex.androidtv.R
import unnamed.RowsFragment
import unnamed.TrackingZone

/**
 * Gives every row the live channel tile height from resources, whatever tracking zone it belongs
 * to.
 */
class LiveRowsFragment : RowsFragment() {

    override fun getRowHeight(zone: TrackingZone): Int {
        return resources.getDimensionPixelSize(R.dimen.live_channel_tile_height)
    }

}
