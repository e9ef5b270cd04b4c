/*
 * Serializable user record decoded from JSON, where the key "rlecontents" fills resumableVideos;
 * @Keep retains the class during code shrinking.
 */
package fr.telrobex.androidtv.user.data.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.Consent
import unnamed.ResumableVideo

@Keep
@Serializable
data class OrangeUser(@SerialName("userId") val userId: String, @SerialName("consents") val consents: List<Consent>, @SerialName("hasAccess") val hasAccess: Boolean, @SerialName("rlecontents") val resumableVideos: List<ResumableVideo>)
