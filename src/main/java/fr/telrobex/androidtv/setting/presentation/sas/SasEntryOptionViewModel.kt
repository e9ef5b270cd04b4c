/*
 * Exposes whether the SAS entry option is selected, as the inverse of the use case's stored skip
 * flag: it loads that flag on creation and saves the inverted value on each toggle.
 */
package fr.telrobex.androidtv.setting.presentation.sas

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.sas.presentation.domain.SasUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SasEntryOptionViewModel(
    private val sasUseCase: SasUseCase
) : ViewModel() {

    private val mutableSasSelected = MutableStateFlow(false)
    val sasSelected: StateFlow<Boolean> = mutableSasSelected

    init {
        viewModelScope.launch {
            mutableSasSelected.value = !sasUseCase.shouldSkipSas()
        }
    }

    fun onSasOptionToggle(sasIsSelected: Boolean) {
        viewModelScope.launch {
            // Saving comes before publishing, so the flow changes only after the save call returns
            // normally.
            sasUseCase.saveShouldSkipSas(!sasIsSelected)
            mutableSasSelected.value = sasIsSelected
        }
    }
}
