/*
 * Drives a parental gate screen: it shows the spelled-out enigma, collects digits from an
 * on-screen keyboard into placeholder slots, and checks the answer after each key. The input text
 * lives in uiStateFlow. onValueClicked edits it, then checkAnswer parses it and does one of three
 * things: clears the error, resets the input with a wrong-answer message, or on success sends an
 * exit click and consumes the navigator's pending redirection. The age selection is read once at
 * start and is used only for tracking.
 */
package fr.telrobex.androidtv.okoo.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.core.getAgeCategory
import fr.telrobex.androidtv.keyboard.CustomKeyboardValue
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.okoo.domain.GetLockEnigmaUseCase
import fr.telrobex.common.domain.AgeSelection
import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.Screen
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OkooLockViewModel(
    private val getLockEnigmaUseCase: GetLockEnigmaUseCase,
    private val trackingRepository: TrackingRepository,
    private val navigator: Navigator,
    private val resourcesProvider: ResourcesProvider,
    private val ageSelectionRepository: AgeSelectionRepository,
    dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    private val ioDispatcher = dispatcherProvider.default
    /**
     * Stays null until the first value from the age repository arrives, so an exit click sent
     * before then reports no age.
     */
    private var ageSelection: AgeSelection? = null

    /**
     * Reading the enigma here fixes the puzzle for this screen, because the use case generates it
     * only once.
     */
    private val uiStateFlow = MutableStateFlow(
        OkooLockUiState(
            stringCode = getLockEnigmaUseCase.getEnigma(),
            userInputText = DEFAULT_INPUT_TEXT,
            errorMessage = EMPTY
        )
    )

    val uiState: StateFlow<OkooLockUiState> = uiStateFlow.asStateFlow()

    companion object {
        private const val PARENTAL_GATE_SOURCE = "popin_parentale_gate"
    }

    init {
        viewModelScope.launch {
            ageSelectionRepository.getCurrentAge()
                .first()
                .let {
                    ageSelection = it
                }
        }
    }

    private fun sendTemplatePage() {
        viewModelScope.launch(ioDispatcher) {
            trackingRepository.sendPianoEvent(Screen.OkooLockView)
        }
    }

    private fun checkAnswer() {
        // Spaces are stripped, so a full entry like 4 0 7 parses to 407, while any leftover
        // hyphen, as in 4--, yields null.
        val userInput = uiStateFlow.value.userInputText.replace(" ", "").toIntOrNull()
        // An incomplete entry only clears the error, so a wrong-answer message disappears on the
        // next key press.
        if (userInput == null || getLockEnigmaUseCase.isCorrectSolution(userInput)) {
            uiStateFlow.update { it.copy(errorMessage = EMPTY) }
            if (getLockEnigmaUseCase.isCorrectSolution(userInput)) {
                sendExitClick()
                navigator.consumePendingRedirection()
            }
        } else {
            // A complete wrong answer empties all three slots and shows the error.
            uiStateFlow.update {
                it.copy(
                    userInputText = DEFAULT_INPUT_TEXT,
                    errorMessage = resourcesProvider.getString(R.string.wrong_answer)
                )
            }
        }
    }

    fun sendExitClick() {
        viewModelScope.launch(ioDispatcher) {
            trackingRepository.sendPianoEvent(
                Click.ExitOkooClick(
                    ageSelection?.age?.toString(),
                    getAgeCategory(ageSelection?.age),
                    PARENTAL_GATE_SOURCE
                )
            )
        }
    }

    fun onCreate() {
        sendTemplatePage()
    }

    /**
     * Each value fills the first remaining hyphen, so 4 - - with 7 becomes 4 7 -. The answer is
     * checked after every key, including delete.
     */
    fun onValueClicked(value: String) {
        uiStateFlow.update { uiState ->
            if (value != CustomKeyboardValue.DELETE.value) {
                uiState.copy(
                    userInputText = uiState.userInputText.replaceFirst(
                        HYPHEN.toString(),
                        value
                    )
                )
            } else {
                // Put the placeholder back in place of the last entered digit
                val index = uiState.userInputText
                    .indexOfLast { it != HYPHEN && it != SPACE }

                // Index -1 means no digit has been entered, so delete leaves the state unchanged;
                // otherwise 4 7 - finds index 2 and becomes 4 - -.
                if (index != -1) {
                    val firstPart = uiState.userInputText.substring(0, index)
                    val secondPart = uiState.userInputText.substring(index + 1)
                    uiState.copy(userInputText = "$firstPart$HYPHEN$secondPart")
                } else {
                    uiState
                }
            }
        }
        checkAnswer()
    }
}
