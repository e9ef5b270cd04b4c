// Stand-in for pubnub-kotlin 7.x (not served by Maven Central): the status given to listeners and
// to async callbacks.
package com.pubnub.api.models.consumer

import com.pubnub.api.enums.PNStatusCategory

data class PNStatus(
    val category: PNStatusCategory,
    val error: Boolean,
    val exception: Exception? = null,
    val channels: List<String> = emptyList(),
)
