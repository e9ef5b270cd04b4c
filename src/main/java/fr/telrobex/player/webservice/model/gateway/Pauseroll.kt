package fr.telrobex.player.webservice.model.gateway

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as mpb

/**
 * Every field defaults to null, so each setting may be unset and callers must handle that.
 */
@Parcelize
data class Pauseroll(
    @mpb("enabled")
    val enabled: Boolean? = null,

    @mpb("delay")
    val delay: Int? = null,

    @mpb("cappingPauseroll")
    val cappingPauseroll: Int? = null
) : Parcelable
