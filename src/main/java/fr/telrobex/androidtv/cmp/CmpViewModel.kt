/*
 * Decides where the consent screen leads next: either to the wall login screen with the back stack
 * cleared, or on to the SAS step. redirectToNextPage is the entry point. For Bouygues it checks at
 * once. For other brands it hooks onConsentChanged on the CMP wrapper and emits a ShowConsentPopup
 * action, which the screen collects through getAction. Both the check and the redirect-time stamp
 * go through the two domain use cases.
 */
package fr.telrobex.androidtv.cmp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.cmp.domain.ShouldRedirectToWallLoginAfterCmpUseCase
import fr.telrobex.androidtv.cmp.domain.UpdateRedirectTimeToWallLoginAfterCmpUseCase
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.sas.presentation.domain.SasUseCase
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigationFlow
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigationMutableSharedFlow
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.asNavigationFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CmpViewModel(
    private val shouldRedirectUseCase: ShouldRedirectToWallLoginAfterCmpUseCase,
    private val updateRedirectTimeUseCase: UpdateRedirectTimeToWallLoginAfterCmpUseCase,
    private val cmpWrapper: CmpWrapper,
    private val sasUseCase: SasUseCase,
    private val brandIndicator: BrandIndicator,
    private val navigator: Navigator,
) : ViewModel() {
    /**
     * Actions are emitted on the mutable side and exposed read-only as actionFlow, which getAction
     * hands to the screen.
     */
    private val mutableActionFlow: MutableSharedFlow<CmpAction> =
        NavigationMutableSharedFlow()
    private val actionFlow: NavigationFlow<CmpAction> =
        mutableActionFlow.asNavigationFlow()

    /**
     * Runs in viewModelScope, so a check still running when the ViewModel is cleared is cancelled
     * with it.
     */
    fun checkWallLoginRedirect() {
        viewModelScope.launch {
            if (shouldRedirectUseCase()) {
                // The time is stored before navigating so that a later check in the same window
                // returns false and the user is not sent to the wall login again.
                updateRedirectTimeUseCase()
                navigator.goTo(
                    NavigatorItem.ItemSafeType(
                        TVNavigationScreen.StartGraph.WallLogin,
                        Navigator.clearBackStack
                    )
                )
            } else {
                // Don't redirect: go directly to SAS or skip
                sasUseCase.goToSasOrSkip()
            }
        }
    }

    fun onConsentChanged() {
        checkWallLoginRedirect()
    }

    fun redirectToNextPage() {
        if (brandIndicator.isBouygues) {
            checkWallLoginRedirect()
        }
        else {
            // Try to register listener for consent change
            val listenerRegistered = cmpWrapper.addConsentChangeListener(::onConsentChanged)

            // If no listener could be added, no consent change will start the check, so it runs
            // now instead; the popup is still emitted afterwards.
            if (!listenerRegistered) {
                // Immediately check for ShouldRedirectToWallLoginAfterCmpUseCase
                checkWallLoginRedirect()
            }

            viewModelScope.launch {
                mutableActionFlow.emit(CmpAction.ShowConsentPopup(cmpWrapper))
            }
        }
    }

    fun getAction(): NavigationFlow<CmpAction> {
        return actionFlow
    }

    fun onBackPressed() {
        navigator.navigateUp()
    }

    override fun onCleared() {
        cmpWrapper.removeConsentChangeListener(::onConsentChanged)
        super.onCleared()
    }
}
