package fr.telrobex.player.dai

import com.google.gson.annotations.SerializedName

/**
 * Each field is sent under the key given by its SerializedName annotation, for example fwGdpr as _fw_gdpr;
 * only fwGdpr and support are non-null.
 */
data class AdsParams(
    @field:[SerializedName("_fw_vcid2")]
    val fwVcid2: String?,
    @field:[SerializedName("_fw_extralookupid")]
    val extraLookUpId: String?,
    @field:[SerializedName("_fw_did_google_advertising_id")]
    val fwDidGoogleAdvertisingId: String?,
    @field:[SerializedName("_fw_gdpr")]
    val fwGdpr: String,
    @field:[SerializedName("_fw_gdpr_consent")]
    val fwGdprConsent: String?,
    @field:[SerializedName("support")]
    val support: String,
)
