package fr.telrobex.cmp.bouygues.data.repository

/**
 * Interface of the consent detail provider
 * Allow you to perform several query to the provider
 */
interface ConsentDetailProvider {
    /**
     * Implementations here return an empty string when a value cannot be read.
     */
    fun queryConsentString(): String
    fun queryIabPurposeConsent(): String
    fun queryIabVendorConsent(): String
    fun queryBytelVendorConsent(): String
}
