package unnamed

import com.urbanairship.iam.assets.AirshipCachedAssets
import com.urbanairship.iam.content.InAppMessageDisplayContent
import com.urbanairship.json.c

/**
 * Arguments used to display an in-app message.
 */
public data class InAppDisplayArgs<T : InAppMessageDisplayContent>(
    val displayContent: T,
    val assets: AirshipCachedAssets?,
    val displayListener: MessageDisplayListener,
    val extras: c? = null,
    val actionRunner: MessageActionRunner
)
