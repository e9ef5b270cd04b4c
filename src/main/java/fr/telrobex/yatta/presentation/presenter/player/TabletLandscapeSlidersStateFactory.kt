/*
 * Invoking this object yields a new MutableLiveData for tablet landscape slider state, which
 * starts without a value.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.MutableLiveData

internal object TabletLandscapeSlidersStateFactory : () -> MutableLiveData<PlayerSliderTabletLandscapeState> {
    override fun invoke(): MutableLiveData<PlayerSliderTabletLandscapeState> {
        return MutableLiveData()
    }
}
