/*
 * Builds an attribute condition from JSON, with its name taken from a selector parsed from that
 * same JSON.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue

class AttributeCondition : BaseCondition, Selector {

    private val selector: Selector

    override val name: String
        get() = selector.name

    val reportingValue: JsonValue

    val attributeValue: JsonValue?

    constructor(json: com.urbanairship.json.c) : super(json) {
        this.selector = JsonParsers.parseSelector(json)

        // A missing 'reporting_value' fails construction with JsonException, while a missing
        // 'attribute_value' leaves attributeValue null.
        this.reportingValue = (json.i("reporting_value")
            ?: throw JsonException("Missing required field: 'reporting_value'")).c()
        this.attributeValue = json.i("attribute_value")?.c()
    }
}
