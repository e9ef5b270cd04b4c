package fr.telrobex.player.webservice.model.gateway

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The Nielsen markers of a video: the SDK's app id and channel, and the metadata of the content.
 */
@Parcelize
data class Nielsen(
    val apid: String? = null,
    val channelName: String? = null,
    val type: String? = null,
    val assetId: String? = null,
    val program: String? = null,
    val title: String? = null,
    val length: String? = null,
    val isLivesTn: String? = null,
    val cliMd: String? = null,
    val cliCh: String? = null,
    val cliCn: String? = null,
    val nolP0: String? = null,
    val nolP1: String? = null,
    val nolP2: String? = null,
    val nolP3: String? = null,
    val nolP4: String? = null,
    val nolP5: String? = null,
    val nolP6: String? = null,
    val nolP7: String? = null,
    val nolP8: String? = null,
    val nolP9: String? = null,
    val nolP10: String? = null,
    val nolP11: String? = null,
    val nolP12: String? = null,
    val nolP13: String? = null,
    val nolP14: String? = null,
    val nolP15: String? = null,
    val nolP16: String? = null,
    val nolP17: String? = null,
    val nolP18: String? = null,
    val nolP19: String? = null,
) : Parcelable
