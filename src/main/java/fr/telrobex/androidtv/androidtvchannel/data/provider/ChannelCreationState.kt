package fr.telrobex.androidtv.androidtvchannel.data.provider

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvChannelEntity

/**
 * Various result for channel creation
 *
 * @see ChannelProviderImpl
 *
 */
sealed class ChannelCreationState {

    /**
     * [Success] provide a database representation of [channelEntity]
     */
    data class Success(val channelEntity: AndroidTvChannelEntity) : ChannelCreationState()
    /**
     * Returned when the provider insert gives back no channel uri; it carries no entity.
     */
    object Failure : ChannelCreationState()
}
