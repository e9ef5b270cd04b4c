/*
 * Carries Piano tracking values from the gateway JSON, parsed by Gson and made Parcelable so they
 * can travel in Android bundles and intents.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Several property names differ from their JSON keys, such as siteId to idSite, program to
 * programName and contentTitle to videoTitle, so a rename must keep each SerializedName value. No
 * parameter has a default, so Kotlin callers must pass all seventeen values, and only
 * isTrackingEnabled is non-nullable.
 */
@Parcelize
data class Piano(
    @SerializedName("isTrackingEnabled")
    val isTrackingEnabled: Boolean,

    @SerializedName("siteId")
    val idSite: Int?,

    @SerializedName("contentType")
    val contentType: String?,

    @SerializedName("contentStatus")
    val contentStatus: String?,

    @SerializedName("channel")
    val channel: String?,

    @SerializedName("channelType")
    val channelType: String?,

    @SerializedName("program")
    val programName: String?,

    @SerializedName("server")
    val server: String?,

    @SerializedName("contentDiffusionDate")
    val diffusionDate: String?,

    @SerializedName("contentTitle")
    val videoTitle: String?,

    @SerializedName("videoFactoryId")
    val videoFactoryId: String?,

    @SerializedName("season")
    val season: String?,

    @SerializedName("category")
    val videoCategory: String?,

    @SerializedName("subCategory")
    val videoSubCategory: String?,

    @SerializedName("highlight")
    val highlight: String?,

    @SerializedName("region")
    val region: String?,

    @SerializedName("broadcastingType")
    val broadcastingType: String?,
) : Parcelable
