/*
 * Declares suspend operations that persist and read back a skip-SAS flag and a chosen
 * SasEntryOption, which may be absent.
 */
package fr.telrobex.androidtv.sas.presentation.data

import fr.telrobex.androidtv.sas.presentation.ui.SasEntryOption

interface SasRepository {
    suspend fun storeShouldSkipSas(value: Boolean)
    suspend fun getShouldSkipSas(): Boolean
    suspend fun storeSkipSasOption(sasEntryOption: SasEntryOption)
    suspend fun getSasTypeSelection(): SasEntryOption?
}
