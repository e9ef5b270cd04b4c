package fr.telrobex.player.webservice.model.gateway

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as mpb

@Parcelize
data class Piano(
    @mpb("isTrackingEnabled")
    val isTrackingEnabled: Boolean,

    @mpb("siteId")
    val idSite: Int?,

    @mpb("contentType")
    val contentType: String?,

    @mpb("contentStatus")
    val contentStatus: String?,

    @mpb("channel")
    val channel: String?,

    @mpb("channelType")
    val channelType: String?,

    @mpb("program")
    val programName: String?,

    @mpb("server")
    val server: String?,

    @mpb("contentDiffusionDate")
    val diffusionDate: String?,

    @mpb("contentTitle")
    val videoTitle: String?,

    @mpb("videoFactoryId")
    val videoFactoryId: String?,

    @mpb("season")
    val season: String?,

    @mpb("category")
    val videoCategory: String?,

    @mpb("subCategory")
    val videoSubCategory: String?,

    @mpb("highlight")
    val highlight: String?,

    @mpb("region")
    val region: String?,

    @mpb("broadcastingType")
    val broadcastingType: String?,
) : Parcelable
