/*
 * Models update payloads as a closed choice between a contact variant and a channel variant.
 */
package unnamed

sealed class ContactOrChannel {

    /**
     * Each list defaults to null rather than empty, and only contacts carry channel actions.
     */
    data class Contact(
        val tags: List<Tag>? = null,
        val attributes: List<Attribute>? = null,
        val subscriptions: List<SubscriptionListPayload>? = null,
        val channels: List<ChannelAction>? = null
    ) : ContactOrChannel()

    data class Channel(
        val tags: List<Tag>? = null,
        val attributes: List<Attribute>? = null,
        val subscriptions: List<Subscription>? = null
    ) : ContactOrChannel()
}
