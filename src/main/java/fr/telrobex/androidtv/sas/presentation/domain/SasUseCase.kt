/*
 * Decides where the app goes on SAS entry by combining the stored skip flag and entry option with
 * a brand check, and saves those choices for callers. goToSasOrSkip is the main path: it checks
 * shouldSkipSas, then either opens the SAS screen or reads the stored option and routes through
 * goToEntry. When brandIndicator.isSfr is true, skipping is forced, and a missing option leads
 * home instead of back to SAS.
 */
package fr.telrobex.androidtv.sas.presentation.domain

import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.sas.presentation.data.SasRepository
import fr.telrobex.androidtv.sas.presentation.ui.SasEntryOption
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem

class SasUseCase(
    private val sasRepository: SasRepository,
    private val navigator: Navigator,
    private val brandIndicator: BrandIndicator
) {
    fun goToKids() {
        navigator.goToKids()
    }

    private fun goToSasScreen() {
        // Opens the SAS destination with a null argument, passing Navigator.clearBackStack.
        navigator.goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.StartGraph.Sas(null),
                Navigator.clearBackStack
            )
        )
    }

    private fun goToHomeOrSas() {
        if (brandIndicator.isSfr) {
            navigator.goToHome()
        } else {
            goToSasScreen()
        }
    }

    suspend fun goToEntry(skipSasOption: SasEntryOption?) {
        when (skipSasOption) {
            SasEntryOption.Okoo -> goToKids()
            SasEntryOption.TelroBex -> navigator.goToHome()
            // null covers two cases: nothing stored, or a stored value that SasRepositoryImpl
            // could not parse.
            null -> goToHomeOrSas()
        }
    }

    suspend fun goToSasOrSkip() {
        if (shouldSkipSas().not()) {
            goToSasScreen()
        } else {
            val skipSasOption = getSkipSasOption()
            goToEntry(skipSasOption = skipSasOption)
        }
    }

    private suspend fun getSkipSasOption(): SasEntryOption? {
        return sasRepository.getSasTypeSelection()
    }

    suspend fun saveShouldSkipSas(value: Boolean) {
        sasRepository.storeShouldSkipSas(value)
    }

    suspend fun saveSkipSasOption(option: SasEntryOption) {
        sasRepository.storeSkipSasOption(option)
    }

    suspend fun shouldSkipSas(): Boolean {
        // The brand check is ORed after the stored flag. For example, stored false with isSfr true
        // gives true, so goToSasOrSkip calls goToEntry, and with no option goes home.
        return sasRepository.getShouldSkipSas() || brandIndicator.isSfr
    }
}
