/*
 * Preference keys used by SasRepositoryImpl for the skip flag and the chosen entry option.
 */
package fr.telrobex.androidtv.sas.presentation.domain

const val skipSasEntryOptionKey = "SKIP_SAS_ENTRY_OPTION"
const val shouldSkipSasKey = "SHOULD_SKIP_SAS_KEY"
