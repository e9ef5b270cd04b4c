/*
 * Backs the interests screen: it loads the interest collections with the user's saved ids, tracks
 * which ids are selected, and sends the selection to the server. The selection is held apart from
 * the saved ids, so an unsent change can be reverted with cancelChanges and a failed submit falls
 * back to the saved list. Save and DeleteAll events from DialogActionManager drive submission
 * rather than a public method. Fetch and submit run on the io dispatcher and write to the state
 * flows from there.
 */
package fr.telrobex.yatta.presentation.presenter.interests

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar.DialogAction
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar.SnackbarType
import fr.telrobex.yatta.domain.interest.DisplayedInterest
import fr.telrobex.yatta.domain.interest.GetInterestsUseCase
import fr.telrobex.yatta.domain.interest.InterestCollections
import fr.telrobex.yatta.domain.interest.PutInterestsUseCase
import fr.telrobex.yatta.domain.interest.SaveUserInterestsUseCase
import fr.telrobex.yatta.presentation.utils.DialogActionManager
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.snackbar.UserMessageDelegate
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InterestsViewModel(
    private val getInterestsUseCase: GetInterestsUseCase,
    private val putInterestsUseCase: PutInterestsUseCase,
    private val saveUserInterestsUseCase: SaveUserInterestsUseCase,
    dispatcherProvider: DispatcherProvider,
    private val resourcesProvider: ResourcesProvider,
) : ViewModel() {

    private val ioDispatcher = dispatcherProvider.io

    /**
     * Last id list loaded or accepted by the server; cancelChanges and failed submits reset the
     * selection to it.
     */
    private var savedInterestIds: List<Int> = listOf()
    private val displayState =
        MutableStateFlow<InterestDisplayState>(InterestDisplayState.Loading)
    /**
     * Persistent lists return a new instance on add or remove, so update sees a changed value and
     * emits it.
     */
    private val selectedInterestIds = MutableStateFlow<PersistentList<Int>>(persistentListOf())

    val selectState: StateFlow<PersistentList<Int>> = selectedInterestIds
    /**
     * Keeps the upstream shared for 5 seconds after the last collector leaves; starts as Loading.
     */
    val state =
        displayState.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            InterestDisplayState.Loading
        )

    /**
     * The event collector lives as long as viewModelScope, so dialog actions are handled only
     * while this view model exists.
     */
    init {
        fetch()
        viewModelScope
            .launch {
                DialogActionManager.events.collect { interestAction ->
                    when (interestAction) {
                        DialogActionManager.InterestAction.Save -> submitInterests()
                        DialogActionManager.InterestAction.DeleteAll -> clearSelection()
                    }
                }
            }
    }

    /**
     * Sends the emptied list with the success snackbar suppressed; a failure still shows the error
     * snackbar.
     */
    private fun clearSelection() {
        selectedInterestIds.value = persistentListOf()
        submitInterests(showFeedback = false)
    }

    // region [user actions]
    fun cancelChanges() {
        selectedInterestIds.value = savedInterestIds.toPersistentList()
    }

    fun fetch() {
        viewModelScope.launch(ioDispatcher) {
            getInterestsUseCase.execute()
                .onSuccess { (navItems: List<InterestCollections>, ids: List<Int>) ->
                    if (navItems.isNotEmpty()
                        && navItems.any { it.displayedInterests.isNotEmpty() }
                    ) {
                        // Duplicates are dropped, e.g. ids [3, 3, 5] become [3, 5].
                        savedInterestIds = ids.distinct()
                        selectedInterestIds.value = savedInterestIds.toPersistentList()

                        // Success carries the selection as loaded; later changes reach the UI only
                        // through selectState.
                        displayState.value =
                            InterestDisplayState.Success(navItems, selectedInterestIds.value)

                    } else displayState.value = InterestDisplayState.Error
                }
                .onFailure {
                    displayState.value = InterestDisplayState.Error
                }
        }
    }

    /**
     * Only real changes alter the list: with [3, 5], select(5, true) keeps [3, 5] and select(5,
     * false) gives [3]. The membership check keeps ids unique.
     */
    fun select(interest: DisplayedInterest, isSelected: Boolean) {
        selectedInterestIds.update {
            when {
                shouldSelect(isSelected, interest.id in it) ->
                    it.add(interest.id)

                shouldDeselect(isSelected, interest.id in it) ->
                    it.remove(interest.id)

                else -> it
            }
        }
    }

    private fun shouldSelect(
        isSelected: Boolean,
        containsInterest: Boolean
    ): Boolean {
        return isSelected && !containsInterest
    }

    private fun shouldDeselect(
        isSelected: Boolean,
        containsInterest: Boolean
    ): Boolean {
        return !isSelected && containsInterest
    }
    // endregion [user actions]

    // region [submit]
    private fun submitInterests(showFeedback: Boolean = true) {
        viewModelScope.launch(ioDispatcher) {
            // The selection is read once when the coroutine starts, so the retry and the saved
            // list both use this snapshot.
            val interestsId: List<Int> = selectedInterestIds.value.toList().distinct()

            putInterestsUseCase.execute(interestsId)
                .onFailure {
                    // A failed submit replaces the whole screen state with Error.
                    displayState.value = InterestDisplayState.Error
                    showSnackbar(
                        type = SnackbarType.Error,
                        text = resourcesProvider.getString(R.string.interest_error),
                        action = DialogAction(
                            resourcesProvider.getString(R.string.button_retry_text)
                        ) {
                            // Reapplies the snapshot that failed before resubmitting, since
                            // cancelChanges has reverted the selection.
                            selectedInterestIds.value = interestsId.toPersistentList()
                            submitInterests()
                        }
                    )
                    // On failure the selection reverts to the last saved list. The retry action
                    // restores the selection that failed and submits it again.
                    cancelChanges()
                }
                .onSuccess {
                    // Set before cancelChanges below, which then resets the selection to exactly
                    // the submitted ids and discards any edits made while the request was pending.
                    savedInterestIds = interestsId
                    saveUserInterestsUseCase()
                    if (showFeedback)
                        showSnackbar(
                            type = SnackbarType.Check,
                            text = resourcesProvider.getString(R.string.interest_success),
                        )
                    cancelChanges()
                }

        }
    }

    /**
     * Wraps the message as a snackbar state for UserMessageDelegate; a null action leaves the
     * snackbar without a button.
     */
    private suspend fun showSnackbar(
        type: SnackbarType,
        text: String,
        action: DialogAction? = null,
    ) = UserMessageDelegate.show(MessageState.SnackbarUiState(snackBarType = type, message = text, action))
    // endregion [submit]
}
