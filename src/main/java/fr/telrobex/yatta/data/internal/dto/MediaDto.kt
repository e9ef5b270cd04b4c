package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A media of a content or taxonomy: the video (diffusion id, dates, versions) or its image patterns.
 */
@Serializable
data class MediaDto(
    @SerialName("si_id")
    val siId: String? = null,
    @SerialName("live_id")
    val liveId: String? = null,
    val duration: Long = 0,
    @SerialName("begin_date")
    val beginDate: String? = null,
    @SerialName("end_date")
    val endDate: String? = null,
    val csa: String? = null,
    @SerialName("csa_code")
    val csaCode: String? = null,
    val versions: List<VersionDto>? = null,
    val patterns: List<PatternDto>? = null,
)
