/*
 * Derives two optional keys from a ChannelAction or ChannelAddress: a canonical address string and
 * a channel id. The action versions take the key from the action's channel through the address
 * versions, so the rules for each target kind are kept only in the address functions.
 */
package unnamed

fun ChannelAction.canonicalAddress(): String? {
    return when (this) {
        is ChannelAction.AssociateAnon -> null
        is ChannelAction.Associate -> this.channel.canonicalAddress()
        is ChannelAction.Disassociated -> this.channel.canonicalAddress()
    }
}

/**
 * A host target with a port gives "host:port" (host "a" with port 80 gives "a:80"), and an address
 * target without a port gives its address unchanged. Every other target gives null.
 */
fun ChannelAddress.canonicalAddress(): String? {
    return when (this) {
        is ChannelAddress.WithPort ->  when(this.target) {
            is ChannelAddress.WithPort.Target.Host -> "${(this.target as ChannelAddress.WithPort.Target.Host).host}:${this.port}"
            else -> null
        }
        is ChannelAddress.WithoutPort -> when(this.target) {
            is ChannelAddress.WithoutPort.Target.Address -> (this.target as ChannelAddress.WithoutPort.Target.Address).address
            else -> null
        }
    }
}

/**
 * An id set on the action itself wins. Only when it is null is the id taken from the channel's
 * Channel target, and an anonymous association never looks at a channel.
 */
fun ChannelAction.channelId(): String? {
    return when(this) {
        is ChannelAction.AssociateAnon -> this.channelId
        is ChannelAction.Associate -> this.channelId ?: this.channel.channelId()
        is ChannelAction.Disassociated -> this.channelId ?: this.channel.channelId()
    }
}

fun ChannelAddress.channelId(): String? {
    return when(this) {
        is ChannelAddress.WithPort ->  when(this.target) {
            is ChannelAddress.WithPort.Target.Channel -> (this.target as ChannelAddress.WithPort.Target.Channel).id
            else -> null
        }
        is ChannelAddress.WithoutPort ->  when(this.target) {
            is ChannelAddress.WithoutPort.Target.Channel -> (this.target as ChannelAddress.WithoutPort.Target.Channel).id
            else -> null
        }
    }
}
