/*
 * Sealed set of channel actions: associate or dissociate by address with an optional id, or
 * associate anonymously by id and type.
 */
package unnamed

sealed class ChannelAction {
    data class Associate(
        val channel: ChannelAddress,
        val channelId: String? = null,
    ) : ChannelAction()

    data class AssociateAnon(
        val channelId: String,
        val channelType: ChannelType,
    ) : ChannelAction()

    data class Disassociated(
        val channel: ChannelAddress,
        val channelId: String? = null,
    ) : ChannelAction()
}
