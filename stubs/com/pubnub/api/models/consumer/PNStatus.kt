// Stand-in for pubnub-kotlin 7.x (not served by Maven Central): the outcome of a call.
package com.pubnub.api.models.consumer

data class PNStatus(
    val category: String,
    val error: Boolean = false,
    val exception: Exception? = null,
    val affectedChannels: List<String> = emptyList()
)
