/*
 * Carries two optional image URLs parsed from JSON; Parcelize generates its parcel code from the
 * constructor.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class Images(
    @field:SerializedName("vignette_16x9")
    var vignette: String? = null,
    @field:SerializedName("carre")
    var carre: String? = null,
) : Parcelable
