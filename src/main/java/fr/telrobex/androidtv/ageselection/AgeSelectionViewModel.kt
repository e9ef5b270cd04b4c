/*
 * Drives an age-selection screen. It loads the list of ages into a mutable UI state and combines
 * that list with the stored current age, so the screen can mark the matching entry. The first
 * current age of each collection triggers one tracking template page, which carries age properties
 * and any parameters taken from the route's deeplink URL. Choosing an age turns the mode on,
 * stores the age, navigates onward and then sends a click event, all in one coroutine on the
 * default dispatcher.
 */
package fr.telrobex.androidtv.ageselection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import fr.telrobex.androidtv.ageselection.presentation.AgeSelectionUiMapper
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.core.getAgeCategory
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.common.domain.AgeSelection
import fr.telrobex.common.domain.UpdateInOkooModeUseCase
import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.common.extensions.filterNotNullValues
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.AGE_CHOICE
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.CLICK
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.FEATURE
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.JOURNEY_PROPERTY
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.OKOO
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.RULER_AGE_CHOICE
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.VISITOR_AGE
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.VISITOR_CATEGORY
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import org.jetbrains.annotations.VisibleForTesting

internal class AgeSelectionViewModel(
    private val navigator: Navigator,
    private val ageSelectionRepository: AgeSelectionRepository,
    private val trackingRepository: TrackingRepository,
    private val updateAgeSelectionUseCase: UpdateInOkooModeUseCase,
    dispatcherProvider: DispatcherProvider,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Last current age seen by the state flow; sendTemplatePage reads it to fill the visitor
     * category and age properties.
     */
    private var selectedAge: AgeSelection? = null
    /**
     * Stops the template page from being sent twice in one collection; onCompletion in state
     * resets it.
     */
    private var templatePageSent = false

    private val defaultDispatcher = dispatcherProvider.default
    /**
     * Receives the list state built by fetchAges; state combines it with the current age.
     */
    private val mutableUiState = MutableStateFlow<AgeSelectionUiState>(AgeSelectionUiState.Loading)

    private val uiMapper by lazy { AgeSelectionUiMapper() }

    /**
     * The route is decoded from the saved state only on first use, which is the first template
     * page; NONE mode takes no lock.
     */
    private val ageSelectionRoute by lazy(LazyThreadSafetyMode.NONE) {
        savedStateHandle.toRoute<TVNavigationScreen.MainGraph.AgeSelection>()
    }

    /**
     * Emits Loading until both the current age and mutableUiState have produced values. Only a
     * Data state gets its currentAgeIndex replaced; other states pass through unchanged.
     */
    val state: Flow<AgeSelectionUiState> = ageSelectionRepository.getCurrentAge()
        .onEach {
            // Assigned before sendTemplatePage so the page built next carries this age.
            selectedAge = it
            sendTemplatePage()
        }
        // allows the template page to be sent again on the next collection
        .onCompletion { templatePageSent = false }
        .combine(mutableUiState) { ageSelection, agesListState ->
            if (agesListState !is AgeSelectionUiState.Data) return@combine agesListState
            agesListState.copy(
                currentAgeIndex = indexOfSelectedAge(agesListState.ageSelection, ageSelection)
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = AgeSelectionUiState.Loading
        )

    /**
     * Ages are requested when the view model is created, whether or not state is being collected.
     */
    init {
        fetchAges()
    }

    private fun sendTemplatePage() {
        if (templatePageSent) return
        templatePageSent = true

        // VISITOR_AGE is null when no age is stored, and filterNotNullValues below drops such
        // entries.
        val defaultProperties = mapOf(
            JOURNEY_PROPERTY.value to OKOO.value,
            VISITOR_CATEGORY.value to getAgeCategory(selectedAge?.age),
            VISITOR_AGE.value to selectedAge?.age?.toString()
        )
        // With no deeplink URL, no extra properties are added to the page.
        val deeplinkProperties = ageSelectionRoute.deeplinkUrl?.buildParamsFromUrl() ?: emptyMap()
        viewModelScope.launch {
            val properties = WithoutMarker.WithAdditionalProperties(
                pianoFrontPageContextualProperties = PianoContextValues.AGE_SELECTION.pageProperties,
                frontAdditionalProperties = defaultProperties.filterNotNullValues()
            )
            properties.addProperties(deeplinkProperties)
            trackingRepository.sendPianoTemplatePage(properties)
        }
    }

    fun fetchAges() {
        viewModelScope.launch(defaultDispatcher) {
            mutableUiState.value = AgeSelectionUiState.Loading
            // Setting Loading first makes a retry through FetchAges show loading again. A null
            // list from the repository is mapped as empty, and handle is passed so that UI items
            // can send events back here.
            mutableUiState.value =
                uiMapper.map(ageSelectionRepository.getAgeSelection().orEmpty(), ::handle)
        }
    }

    @VisibleForTesting
    internal fun handle(event: AgeSelectionEvent) {
        // Routes UI events either to an age choice or to a fresh fetch of the list.
        when (event) {
            is AgeSelectionEvent.GoToKids -> selectAgeAndGoToKids(event.ageSelection)
            is AgeSelectionEvent.FetchAges -> fetchAges()
        }
    }

    fun selectAgeAndGoToKids(ageSelection: AgeSelection) {
        viewModelScope.launch(defaultDispatcher) {
            // The mode update, the save and the navigation run in order, and the click event is
            // sent only after navigation has been requested.
            updateAgeSelectionUseCase(true)
            ageSelectionRepository.saveCurrentAge(ageSelection)
            navigator.goToKids()
            sendAgeChoiceEvent()
        }
    }

    /**
     * Example: items with ages 3, 6 and 9 and a current age of 6 give 1. A current age of 12,
     * which is not in the list, or a null age gives 0.
     */
    @VisibleForTesting
    internal fun indexOfSelectedAge(
        ageSelections: List<AgeSelectionUIItem>,
        currentAge: AgeSelection?
    ) =
        if (currentAge == null) 0
        else ageSelections.indexOfFirst { it.age == currentAge.age }.takeIf { it != -1 } ?: 0

    /**
     * Sends a fixed pair of properties that marks the age-choice click.
     */
    private suspend fun sendAgeChoiceEvent() {
        trackingRepository.sendPianoEvent(
            EventWithMarkerAndProperties.Default(
                pianoFrontAdditionalProperties = mapOf(
                    FEATURE.value to AGE_CHOICE.value,
                    CLICK.value to RULER_AGE_CHOICE.value
                ),
            )
        )
    }

    /**
     * Back navigation is delegated to the navigator.
     */
    fun onBackPressed() {
        navigator.navigateUp()
    }
}
