package fr.telrobex.androidtv.sas.presentation.ui

/**
 * The two entries of the start space: the main catalogue or the kids' space. The name is what the
 * SAS repository stores.
 */
enum class SasEntryOption {
    TelroBex,
    Okoo
}
