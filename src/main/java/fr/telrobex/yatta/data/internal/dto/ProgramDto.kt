/*
 * Holds one program record decoded from JSON with kotlinx.serialization, including its channel,
 * image, parent, headlines and markers. Every property has a default, so a missing key becomes 0
 * or null instead of failing decoding.
 */
package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProgramDto(
    val id: Int = 0,
    val label: String? = null,
    @SerialName("channel")
    val channelCode: String? = null,
    @SerialName("broadcast_box")
    val broadcastBox: String? = null,
    @SerialName("media_image")
    val image: MediaDto? = null,
    @SerialName("video_count")
    val videoCount: Int = 0,
    @SerialName("url_complete")
    val urlComplete: String? = null,
    val parent: ParentDto? = null,
    @SerialName("saison")
    val seasonNumber: String? = null,
    val headlines: List<HeadlineDto>? = null,
    val markers: List<MarkerDto>? = null,
    val description: String? = null,
    val synopsis: String? = null,
    val type: String? = null,
    @SerialName("headline_title")
    val headlineTitle: String? = null,
    @SerialName("class")
    val clazz: String? = null,
)
