package fr.telrobex.yatta.presentation.presenter.program

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class PlayListSectionViewModel(
    protected val proxySectionTransformer: ProxySectionTransformer,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    val displayState: MutableLiveData<GenericPageDisplayState> by lazy {
        MutableLiveData<GenericPageDisplayState>()
    }

    protected var savedSections: List<Section> = emptyList()

    abstract suspend fun getSections(): List<Section>
    abstract suspend fun getHandledSectionTypes(): List<SectionType>

    /**
     * Returns the Job so callers can wait for or cancel the load.
     */
    open fun fetchPage(): Job = viewModelScope.launch(dispatcher) {
        // postValue lets this run off the main thread; values posted in quick succession may reach
        // observers as only the last one.
        displayState.postValue(GenericPageDisplayState.Loading)
        // Sections load once and are reused on later calls; only an empty filtered result clears
        // them, so the next call loads again.
        if (savedSections.isEmpty()) {
            savedSections = getSections()
        }
        val filteredSections = getFilteredSections()
        val newSections = updateProgress(filteredSections)
        if (filteredSections.isEmpty()) {
            // Clearing makes a retry reload instead of refiltering the same sections.
            savedSections = emptyList()
            displayState.postValue(GenericPageDisplayState.Error)
        } else {
            displayState.postValue(GenericPageDisplayState.Success(newSections))
        }
    }

    // Classic sections don't make use of progress indicators.
    // It can be overridden when the page needs to determine which contents are seen.
    open suspend fun updateProgress(sections: List<fr.telrobex.yatta.domain.section.Section>) = sections

    // Keeps the saved sections of a handled type, dropping those whose contents are known to be empty.
    open suspend fun getFilteredSections() = savedSections
        .map { proxySectionTransformer.transform(it) }
        .filter { getHandledSectionTypes().contains(it.type) }
        .filter { it.contents?.isEmpty() != true }
}
