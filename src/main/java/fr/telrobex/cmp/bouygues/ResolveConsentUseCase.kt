package fr.telrobex.cmp.bouygues

import fr.telrobex.cmp.bouygues.data.model.BytelVendor
import fr.telrobex.cmp.bouygues.data.model.IabVendor
import fr.telrobex.cmp.bouygues.data.model.Vendor
import fr.telrobex.cmp.bouygues.data.repository.ConsentRepository

/**
 * The purpose of this use case is to determine whether one of our vendor is allowed
 * to use this user's data.
 */
class ResolveConsentUseCase(
    private val consentRepository: ConsentRepository
) {
    /**
     * Returns the current consent string.
     */
    val consentString: String
        get() = consentRepository.getConsentString()

    /**
     * Determine the "access device to storage" consent of the vendor.
     */
    fun fetchVendorConsent(vendor: Vendor): Boolean {
        // Any other Vendor implementation is treated as not consented.
        return when (vendor) {
            is IabVendor -> consentRepository.fetchIabVendorConsent(vendor.id)
            is BytelVendor -> consentRepository.fetchBytelVendorConsent(vendor.id)
            else -> false
        }
    }

    /**
     * Determine whether every purpose of the vendor has been consented to.
     */
    fun fetchPurposeConsents(vendor: Vendor): Boolean {
        val purposes = vendor.purposes
        // all() on an empty list is already true, so this branch gives the same result. No
        // purposes means no purpose check.
        return if (vendor.purposes.isEmpty()) {
            true
        } else {
            // Purposes are always looked up as IAB purposes, even for a BytelVendor.
            purposes.all { consentRepository.fetchIabPurposeConsent(it.id) }
        }
    }

    fun run(vendor: Vendor): Boolean {
        return try {
            // && short-circuits, so if TelroBexGroup is refused, neither the vendor nor its
            // purposes are queried.
            val consentFinalResponse = fetchVendorConsent(BytelVendor.TelroBexGroup) &&
                fetchVendorConsent(vendor) &&
                fetchPurposeConsents(vendor)
            logConsent(
                "run",
                "vendor = $vendor, result = $consentFinalResponse"
            )

            return consentFinalResponse
        } catch (e: Exception) {
            logConsent(
                "run",
                "vendor = $vendor, exception = $e"
            )

            // Any repository failure resolves to "not consented" rather than propagating.
            false
        }
    }
}
