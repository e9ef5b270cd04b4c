/*
 * Holds pause-roll settings that Gson reads from the gateway JSON and that Android components pass
 * to one another as a Parcelable.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys missing from the JSON stay null.
 */
@Parcelize
data class Pauseroll(
    @SerializedName("enabled")
    val enabled: Boolean? = null,

    @SerializedName("delay")
    val delay: Int? = null,

    @SerializedName("cappingPauseroll")
    val cappingPauseroll: Int? = null
) : Parcelable
