/*
 * Builds a layout config from JSON, reading the validation actions once into a delegate that the
 * getters read, and the display settings from the same JSON.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.c

internal class JsonBackedConfig @Throws(JsonException::class) constructor(json: c) : JsonModel(json), LayoutSource {

    private val delegate = JsonParsers.parseValidationInfo(json)

    override val onValid: ValidationAction
        get() = delegate.onValid
    override val onError: ValidationAction
        get() = delegate.onError
    override val onEdit: ValidationAction
        get() = delegate.onEdit

    val settings: DisplayOptionsFactory = DisplayOptionsFactory.fromJson(json)
    /**
     * Reports the delegate's isRequired flag.
     */
    val isEnabled: Boolean
        get() = delegate.isRequired
}
