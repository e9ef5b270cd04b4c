package unnamed

import com.urbanairship.json.JsonValue

/**
 * Data for in-app message events.
 *
 * @property event The associated event data.
 * @property context The event context, if any.
 * @property source The event source.
 * @property messageId The message ID.
 * @property renderedLocale The rendered locale, if any.
 */
public class InAppEventData(
    public val event: EventPayload,
    public val context: FormEvent?,
    public val source: EventSource,
    public val messageId: MessageId,
    public val renderedLocale: JsonValue?,
) {
    /**
     * Two instances are equal only when all five fields are equal. A null context or locale
     * matches only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InAppEventData) return false

        if (event != other.event) return false
        if (context != other.context) return false
        if (source != other.source) return false
        if (messageId != other.messageId) return false
        if (renderedLocale != other.renderedLocale) return false

        return true
    }

    /**
     * This uses the same five fields as equals, so equal instances hash alike. Null fields add 0,
     * and each step multiplies by 31.
     */
    override fun hashCode(): Int {
        var result = event.hashCode()
        result = 31 * result + (context?.hashCode() ?: 0)
        result = 31 * result + source.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + (renderedLocale?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InAppEventData(event=$event, context=$context, source=$source, messageId=$messageId, renderedLocale=$renderedLocale)"
    }
}
