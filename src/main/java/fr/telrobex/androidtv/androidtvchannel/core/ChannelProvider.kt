/*
 * Contract for managing preview channels: create or update one from an id, display name, app-link
 * URI and tag, list all existing ones, and clean channels tied to a stored entity.
 */
package fr.telrobex.androidtv.androidtvchannel.core

import androidx.tvprovider.media.tv.PreviewChannel
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvChannelEntity
import fr.telrobex.androidtv.androidtvchannel.data.provider.ChannelCreationState

interface ChannelProvider {

    fun createChannel(
        id: String,
        displayName: String,
        appLinkIntentUri: String,
        channelTag: String
    ): ChannelCreationState

    /**
     * Takes the same fields as createChannel, plus the existing PreviewChannel they are applied
     * to.
     */
    fun updateChannel(
        id: String,
        displayName: String,
        appLinkIntentUri: String,
        channelTag: String,
        existingChannel: PreviewChannel
    ): ChannelCreationState

    fun getAllPreviewChannels(): List<PreviewChannel>?

    fun cleanPreviewChannels(channelEntity: AndroidTvChannelEntity?)

}
