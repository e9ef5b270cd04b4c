/*
 * Invoking this object creates a new MutableLiveData for pager state, which stays empty until a
 * value is posted or set.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.MutableLiveData

internal object PagersStateFactory : () -> MutableLiveData<PlayerPagersState> {
    override fun invoke(): MutableLiveData<PlayerPagersState> {
        return MutableLiveData()
    }
}
