/*
 * Unlike the empty LiveData built by the other factories here, each instance starts out holding
 * DisplayNone, so observers receive a value instead of null.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.MutableLiveData

internal object PromotionDisplayStateFactory : () -> MutableLiveData<PromotionDisplayState> {
    override fun invoke(): MutableLiveData<PromotionDisplayState> =
        MutableLiveData<PromotionDisplayState>(PromotionDisplayState.DisplayNone)
}
