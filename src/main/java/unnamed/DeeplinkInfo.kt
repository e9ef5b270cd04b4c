package unnamed

internal data class DeeplinkInfo(
    val id: String,
    val type: DeeplinkType,
    val season: Int?,
)
