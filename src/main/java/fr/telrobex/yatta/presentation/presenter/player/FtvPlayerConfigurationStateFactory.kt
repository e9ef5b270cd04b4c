/*
 * Invoking this object creates a new MutableLiveData for the player configuration, with no value
 * until one is set.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.MutableLiveData

internal object FtvPlayerConfigurationStateFactory : () -> MutableLiveData<FtvPlayerConfiguration> {
    override fun invoke(): MutableLiveData<FtvPlayerConfiguration> {
        return MutableLiveData()
    }
}
