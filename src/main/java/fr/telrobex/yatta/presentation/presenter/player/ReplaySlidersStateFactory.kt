/*
 * Invoking this object creates a new MutableLiveData for replay slider state, with no initial
 * value.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.MutableLiveData

internal object ReplaySlidersStateFactory : () -> MutableLiveData<PlayerReplaySlidersState> {
    override fun invoke(): MutableLiveData<PlayerReplaySlidersState> {
        return MutableLiveData()
    }
}
