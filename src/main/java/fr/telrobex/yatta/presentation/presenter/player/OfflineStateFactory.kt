/*
 * Invoking this object yields a new MutableLiveData for offline state, whose value is null until
 * it is first set.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.MutableLiveData

import fr.telrobex.yatta.domain.offline.OfflineState

internal object OfflineStateFactory : () -> MutableLiveData<OfflineState> {
    override fun invoke(): MutableLiveData<OfflineState> {
        return MutableLiveData<OfflineState>()
    }
}
