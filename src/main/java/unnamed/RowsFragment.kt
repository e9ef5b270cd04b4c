package unnamed

import androidx.leanback.app.RowsSupportFragment

/**
 * Written from its subclass (`LiveRowsFragment`): a leanback rows fragment whose subclasses give
 * the height of the rows of a tracking zone.
 */
abstract class RowsFragment : RowsSupportFragment() {

    abstract fun getRowHeight(zone: TrackingZone): Int
}
