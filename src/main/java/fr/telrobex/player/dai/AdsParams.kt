package fr.telrobex.player.dai

import com.google.gson.annotations.SerializedName as mpb

/**
 * Each field is sent under the key given by its mpb annotation, for example fwGdpr as _fw_gdpr;
 * only fwGdpr and support are non-null.
 */
data class AdsParams(
    @field:[mpb("_fw_vcid2")]
    val fwVcid2: String?,
    @field:[mpb("_fw_extralookupid")]
    val extraLookUpId: String?,
    @field:[mpb("_fw_did_google_advertising_id")]
    val fwDidGoogleAdvertisingId: String?,
    @field:[mpb("_fw_gdpr")]
    val fwGdpr: String,
    @field:[mpb("_fw_gdpr_consent")]
    val fwGdprConsent: String?,
    @field:[mpb("support")]
    val support: String,
)
