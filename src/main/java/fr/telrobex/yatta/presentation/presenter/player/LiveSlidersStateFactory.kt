/*
 * Invoking this object creates a fresh MutableLiveData for live slider state, and each call yields
 * a separate instance.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.MutableLiveData

internal object LiveSlidersStateFactory : () -> MutableLiveData<PlayerLiveSliderState> {
    override fun invoke(): MutableLiveData<PlayerLiveSliderState> {
        return MutableLiveData<PlayerLiveSliderState>()
    }
}
