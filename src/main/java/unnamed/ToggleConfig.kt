package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonMap

/**
 * Construction may throw JsonException, declared so Java callers must handle it.
 */
class ToggleConfig @Throws(JsonException::class) constructor(json: JsonMap) {
    /**
     * Optional. If disabled is `true`, the toggle switch is disabled.
     */
    val disabled: Boolean? = json.i("disabled")?.getBoolean(false)

    /**
     * Optional appearance of the toggle.
     */
    val appearance: AnchorContainer? = com.urbanairship.json.a.g(json, "appearance")?.let {
        // Built only when the appearance entry is present; otherwise appearance stays null.
        AnchorContainer(it)
    }
}
