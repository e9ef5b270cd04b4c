package fr.telrobex.cmp.bouygues.data.repository

/**
 * Interface of the repository of the consent data read from the provider
 */
interface ConsentRepository {

    /**
     * Get the consent string from the provider
     *
     * @return the stored consent string
     */
    fun getConsentString() : String

    /**
     * Get the information about user consent from the provider
     *
     * @param id    id of the purpose queried
     *
     * @return true if consent is given
     *         false if consent is not given
     */
    fun fetchIabPurposeConsent(id: Int) : Boolean

    /**
     * Get the information about user consent from the provider
     *
     * @param id    id of the vendor queried
     *
     * @return true if consent is given
     *         false if consent is not given
     */
    fun fetchIabVendorConsent(id: Int) : Boolean

    /**
     * Get the information about user consent from the provider
     *
     * @param id    id of the vendor queried
     *
     * @return true if consent is given
     *         false if consent is not given
     */
    fun fetchBytelVendorConsent(id: String) : Boolean
}
