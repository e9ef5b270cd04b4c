/*
 * Builds a lifecycle Observer that turns each offline download update into either a removal of its
 * item from the view or a call to updateWithValue with the update, a progress number and its
 * state.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.myspace.view.downloadicon

import androidx.lifecycle.Observer
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.player.offline.model.FtvOfflineUpdate
import kotlin.reflect.KFunction3

fun createOfflineDownloadedIconObserver(
    removingItemFromView: (FtvOfflineUpdate) -> Unit,
    updateWithValue: KFunction3<FtvOfflineUpdate, Int, FtvOfflineState, Unit>
): Observer<FtvOfflineUpdate> = Observer {
    // Active states pass the reported progress, or 0 when it is null; Queued, Completed and Failed
    // pass the fixed values -10, 100 and -100; Deleting only removes the item; any other state is
    // ignored.
    when (val state = it.state) {
        is FtvOfflineState.Downloading, is FtvOfflineState.Prepared, FtvOfflineState.Started -> updateWithValue(it, it.progress ?: 0, it.state)
        is FtvOfflineState.Queued -> updateWithValue(it, -10, it.state)
        is FtvOfflineState.Completed -> updateWithValue(it, 100, it.state)
        is FtvOfflineState.Deleting -> removingItemFromView(it)
        is FtvOfflineState.Failed -> updateWithValue(it, -100, it.state)
        else -> Unit
    }
}
