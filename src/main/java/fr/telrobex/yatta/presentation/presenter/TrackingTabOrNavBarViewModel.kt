/*
 * Sends an analytics click event when a tab or navigation-bar entry is chosen, keyed by the name
 * passed in. The call runs as a coroutine in viewModelScope, so it is cancelled when the ViewModel
 * is cleared.
 */
package fr.telrobex.yatta.presentation.presenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import kotlinx.coroutines.launch

class TrackingTabOrNavBarViewModel constructor(private val sendEventUseCase: SendEventUseCase) :
    ViewModel() {

    fun notifyEventClick(nameFragment: String) {
        viewModelScope.launch {
            // The when has no else branch, so only the five names in the companion object send an
            // event, and any other name is silently ignored.
            when (nameFragment) {
                HOME_CATEGORY -> sendEventUseCase.execute(
                    TrackingEvent.Click.ClickOnTabOrNavBar(
                        nameFragment
                    )
                )
                MY_SPACE_TAB -> sendEventUseCase.execute(TrackingEvent.Click.ClickOnTabOrNavBar(nameFragment))
                HOME -> sendEventUseCase.execute(TrackingEvent.Click.ClickOnTabOrNavBar(nameFragment))
                HOME_CHANNEL -> sendEventUseCase.execute(TrackingEvent.Click.ClickOnTabOrNavBar(nameFragment))
                HOME_LIVE -> sendEventUseCase.execute(TrackingEvent.Click.ClickOnTabOrNavBar(nameFragment))
            }
        }
    }

    /**
     * These values are matched exactly, accents included, against nameFragment and are sent as-is.
     */
    companion object {
        const val HOME = "accueil"
        const val HOME_CATEGORY = "catégories"
        const val HOME_CHANNEL = "chaînes"
        const val HOME_LIVE = "directs"
        const val MY_SPACE_TAB = "mes vidéos"
    }
}
