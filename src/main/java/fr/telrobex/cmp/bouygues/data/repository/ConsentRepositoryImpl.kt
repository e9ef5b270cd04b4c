/*
 * Turns consent columns read through ConsentDetailProvider into yes/no answers for one purpose or
 * vendor. Each fetch queries the provider anew on every call, then checks the IAB purpose and
 * vendor columns by character position and the extra vendor column by comma-separated id.
 */
package fr.telrobex.cmp.bouygues.data.repository

import androidx.annotation.VisibleForTesting
import fr.telrobex.cmp.bouygues.log

private fun logCall(methodName: String, message : String) {
    log("ContentRepositoryImpl", methodName, message)
}

/**
 * Implementation of the provider's repository
 *
 */
internal class ConsentRepositoryImpl constructor(
    private val consentDetailProvider: ConsentDetailProvider
) : ConsentRepository {

    override fun getConsentString(): String {
        return consentDetailProvider.queryConsentString()
    }

    override fun fetchIabPurposeConsent(id: Int) : Boolean {
        logCall("fetchIabPurposeConsent", "id = $id")
        val consentString = consentDetailProvider.queryIabPurposeConsent()
        val result = isIabConsentGiven(id, consentString)
        logCall("fetchIabPurposeConsent", "result = $result")
        return result
    }

    override fun fetchIabVendorConsent(id: Int) : Boolean {
        logCall("fetchIabVendorConsent", "id = $id")
        val consentString = consentDetailProvider.queryIabVendorConsent()
        val result = isIabConsentGiven(id, consentString)
        logCall("fetchIabVendorConsent", "result = $result")
        return result
    }

    override fun fetchBytelVendorConsent(id: String) : Boolean {
        logCall("fetchBytelVendorConsent", "id = $id")
        val bytelConsentString = consentDetailProvider.queryBytelVendorConsent()
        val result = isBytelConsentGiven(id, bytelConsentString)
        logCall("fetchBytelVendorConsent", "result = $result")
        return result
    }
}

@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
internal fun isIabConsentGiven(id: Int, consentString : String) : Boolean {
    try {
        // Ids are 1-based: id 3 with "1101" reads index 2, which is '0', so the result is false;
        // id 0, an id past the end or an empty string throws and yields false.
        return  (consentString[id - 1] == '1')
    }
    catch (ex : Exception) {
        logCall("isIabConsentGiven","id : $id consentString : $consentString Exception : ${ex.localizedMessage}")
        return false
    }
}

@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
internal fun isBytelConsentGiven(id: String, consentString : String) : Boolean {
    // Matches whole tokens only: "12" is found in "3,12,40" but not in "123"; an empty id is
    // always false.
    return id.isNotEmpty()
            && consentString.split(',').contains(id)
}
