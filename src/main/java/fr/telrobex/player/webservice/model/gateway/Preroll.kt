package fr.telrobex.player.webservice.model.gateway

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as mpb

/**
 * Both flags default to null, which is distinct from false.
 */
@Parcelize
data class Preroll(
    @mpb("enabled")
    val enabled: Boolean? = null,

    @mpb("expected")
    val expected: Boolean? = null
) : Parcelable
