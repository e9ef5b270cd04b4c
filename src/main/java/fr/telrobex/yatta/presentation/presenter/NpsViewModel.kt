/*
 * Decides whether to show a survey form through the wrapper, based on answers stored in the
 * repository, and remembers for each view model instance what it has already shown. Both load
 * methods run on the IO dispatcher and need consent and at least a third app opening, then ask
 * canShowNps, which also initializes the wrapper if needed. loadNpsState tries the NPS form before
 * the questionnaire and shows at most one of them per instance, while loadPlayerForm handles the
 * player form with its own flag.
 */
package fr.telrobex.yatta.presentation.presenter

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.user.repository.NpsRepository
import fr.telrobex.yatta.domain.user.wrapper.NpsState
import fr.telrobex.yatta.domain.user.wrapper.NpsWrapper

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

class NpsViewModel(
    private val repository: NpsRepository,
    private val npsWrapper: NpsWrapper,
    dispatcherProvider: DispatcherProvider
) : ViewModel() {

    /**
     * Set once a general form is shown, so later loadNpsState calls on this instance exit early.
     */
    private var npsDisplayed: Boolean = false
    private val ioDispatcher = dispatcherProvider.io
    private var playerNpsDisplayed = false
    /**
     * Serializes loadNpsState calls so two launches cannot both read npsDisplayed as false and
     * each show a form.
     */
    private val npsMutex = Mutex()

    /**
     * Returns false only when the wrapper reports a vote already sent, after it records that vote
     * under npsId; if saving throws, the error is logged and true is returned.
     */
    private suspend fun canShowNps(fragmentManager: FragmentManager, npsId: String): Boolean {
        var canShow = true
        if (npsWrapper.state.value == NpsState.NOT_INITIALIZED) {
            npsWrapper.initialize(fragmentManager)
        }
        try {
            if (npsWrapper.state.value == NpsState.USER_VOTE_SENT) {
                repository.saveUserVoteForNps(npsId)
                canShow = false
            }
        } catch (cause: Throwable) {
            Timber.e(cause)
        }
        return canShow
    }

    /**
     * Initializes the form SDK on the IO dispatcher.
     * **/
    fun initNps(fragmentManager: FragmentManager) {
        viewModelScope.launch(ioDispatcher) {
            npsWrapper.initialize(fragmentManager)
        }
    }

    fun loadNpsState(fragmentManager: FragmentManager) = viewModelScope.launch(ioDispatcher) { npsMutex.withLock {
            val hasUserVotedForNps = repository.hasUserVotedForNps()
            val hasUserVotedForQuestionnaire = repository.hasUserVotedForQuestionnaire()
            val hasUserGivenConsentForNps = repository.hasUserGiveConsentForNps()
            val isAtLeastThirdTimeOpened = repository.isAtLeastThirdTimeOpened()

            if (npsDisplayed || !hasUserGivenConsentForNps || !isAtLeastThirdTimeOpened) {
                return@launch
            }

            // Example: with consent, a third opening, the NPS answered and the questionnaire not,
            // this branch is skipped and the questionnaire is shown below.
            if (!hasUserVotedForNps) {
                if (canShowNps(fragmentManager, NPS_EVENT)) {
                    npsDisplayed = true
                    npsWrapper.displayNps(NPS_EVENT)
                    return@launch
                }
            }
            if (!hasUserVotedForQuestionnaire) {
                if (canShowNps(fragmentManager, NPS_QUESTIONNAIRE_EVENT)) {
                    npsDisplayed = true
                    npsWrapper.displayNps(NPS_QUESTIONNAIRE_EVENT)
                }
            }
        } }

    fun loadPlayerForm(fragmentManager: FragmentManager) {
        viewModelScope.launch(ioDispatcher) {
            val hasUserVotedForPlayer = repository.hasUserVotedForPlayer()
            val hasUserGivenConsentForNps = repository.hasUserGiveConsentForNps()
            val isAtLeastThirdTimeOpened = repository.isAtLeastThirdTimeOpened()
            // Unlike loadNpsState, a past player vote also stops here, before canShowNps is
            // called.
            if (playerNpsDisplayed || !hasUserGivenConsentForNps || !isAtLeastThirdTimeOpened || hasUserVotedForPlayer) {
                return@launch
            }

            if (canShowNps(fragmentManager, NPS_PLAYER_EVENT)) {
                playerNpsDisplayed = true
                npsWrapper.displayNps(NPS_PLAYER_EVENT)
            }
        }
    }

    companion object {
        const val NPS_PLAYER_EVENT = "player"
        const val NPS_QUESTIONNAIRE_EVENT = "questionnaire"
        const val NPS_EVENT = "nps"
    }
}
