/*
 * Invoking this object yields a new MutableLiveData for tablet portrait slider state, which starts
 * without a value.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.MutableLiveData

internal object TabletPortraitSlidersStateFactory : () -> MutableLiveData<PlayerSliderTabletPortraitState> {
    override fun invoke(): MutableLiveData<PlayerSliderTabletPortraitState> {
        return MutableLiveData()
    }
}
