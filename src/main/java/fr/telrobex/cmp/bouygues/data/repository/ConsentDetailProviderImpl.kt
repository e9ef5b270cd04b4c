package fr.telrobex.cmp.bouygues.data.repository

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import fr.telrobex.cmp.bouygues.log

private fun logCall(methodName: String, message: String = "") {
    log("ConsentDetailProviderImpl", methodName, message)
}

internal class ConsentDetailProviderImpl constructor(
    private val contentResolver: ContentResolver
) : ConsentDetailProvider {
    /**
     * Every query goes to this one provider path, one column at a time.
     */
    private val consentUri : Uri = Uri.parse("content://com.sfbx.appconsent_bbox.provider/consentdetail")

    /**
     * A null cursor, such as when no provider answers this URI, becomes an exception that
     * readColumnValue catches.
     */
    @Throws(IllegalArgumentException::class)
    private fun queryCursor(columnName: String): Cursor = contentResolver.query(
        consentUri,
        arrayOf(columnName),
        null,
        null,
        null
    ) ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Never throws: an empty cursor, an absent column or any other failure yields an empty string.
     */
    private fun readColumnValue(columnName: String) : String {
        var value : String = ""
        try {
            queryCursor(columnName).use {
                // If the provider returns several rows, only the last one is read.
                it.moveToLast()
                value = it.getString(it.getColumnIndex(columnName))
            }
            } catch (ex: Exception) {
                value = ""
            }
        return value
    }

    /**
     * Query the value of "consent string" column of the provider
     *
     * @return value of the column
     */
    override fun queryConsentString() : String {
        logCall("queryConsentString")
        val result = readColumnValue("IABTCF_TCString")
        logCall("queryConsentString", "result = $result")
        return result
    }

    /**
    * Query the value of "purpose consents" column of the provider
    *
    * @return value of the column
    */
    override fun queryIabPurposeConsent() : String {
        logCall("queryIabPurposeConsent")
        val result = readColumnValue("IABTCF_PurposeConsents")
        logCall("queryIabPurposeConsent", "result = $result")
        return result
    }

    /**
     * Query the value of "vendor consents" column of the provider
     *
     * @return value of the column
     */
    override fun queryIabVendorConsent() : String {
        logCall("      ")
        val result = readColumnValue("IABTCF_VendorConsents")
        logCall("queryIabVendorConsent", "result = $result")
        return result
    }

    /**
     * Query the value of "extravendor consents" column of the provider
     *
     * @return value of the column
     */
    override fun queryBytelVendorConsent() : String {
        logCall("queryBytelVendorConsent")
        val result = readColumnValue("SFBX_ExtraVendorConsents")
        logCall("queryBytelVendorConsent", "result = $result")
        return result
    }
}
