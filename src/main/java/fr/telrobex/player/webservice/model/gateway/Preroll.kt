/*
 * Holds preroll flags from the gateway JSON, made Parcelable so components can pass them along.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Both flags default to null, which tells an absent key apart from false.
 */
@Parcelize
data class Preroll(
    @SerializedName("enabled")
    val enabled: Boolean? = null,

    @SerializedName("expected")
    val expected: Boolean? = null
) : Parcelable
