/*
 * Registers and keeps up a home-screen preview channel through the Android TV provider, and
 * reports the outcome as a ChannelCreationState carrying a database entity. createChannel inserts
 * a new preview channel row. updateChannel first clears an existing PreviewChannel's programs,
 * then rewrites the channel. Both paths then ask the system to make the channel browsable, store
 * the same logo and return an AndroidTvChannelEntity whose id is the provider channel id.
 * cleanPreviewChannels removes every other preview channel together with its programs.
 */
package fr.telrobex.androidtv.androidtvchannel.data.provider

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.res.ResourcesCompat
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.TvContractCompat
import fr.telrobex.androidtv.androidtvchannel.core.ChannelProvider
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvChannelEntity
import fr.telrobex.androidtv.main.NewMainActivity
import fr.telrobex.androidtv.utils.drawableToBitmap
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * Default implementation for [ChannelProvider]
 */
class ChannelProviderImpl(
    private val context: Context
) : ChannelProvider {

    /**
     * Store channel logo
     */
    private fun storeChannelLogo(channelId: Long) {
        // A logo is stored only when the drawable resolves; a null drawable skips the call, and
        // the channel keeps whatever logo it had.
        ResourcesCompat.getDrawable(context.resources, DiffusionLogos.FRANCE_TV.short, context.theme)?.let { drawable ->
            ChannelLogoUtils.storeChannelLogo(context, channelId, drawable.drawableToBitmap())
        }
    }

    /**
     * Create builder using given [existingChannel]
     * Build its [displayName]
     * Use [NewMainActivity] as application link intent
     */
    private fun buildPreviewChannel(existingChannel: PreviewChannel, channelId: String, displayName: String): PreviewChannel {
        // The builder starts from existingChannel, so its other fields carry over. The app link is
        // built the same way as in createChannel, so both paths open NewMainActivity.
        return PreviewChannel.Builder(existingChannel)
            .setInternalProviderId(channelId)
            .setAppLinkIntentUri(Uri.parse(Intent(context, NewMainActivity::class.java).toUri(Intent.URI_INTENT_SCHEME)))
            .setDisplayName(displayName)
            .build()
    }


    /**
     * Clean all programs for [channel]
     */
    private fun deleteProgramsForChannel(channel: PreviewChannel): PreviewChannel {
        // This targets every preview program under the channel id, not a single program.
        val uri = TvContractCompat.buildPreviewProgramsUriForChannel(channel.id)
        context.contentResolver.delete(uri, null, null)
        // The channel is returned unchanged, so the result can be passed straight on.
        return channel
    }


    /**
     * Get all preview channel installed on this device
     */
    override fun getAllPreviewChannels(): List<PreviewChannel> {
        // An IllegalArgumentException from the helper becomes an empty list, so
        // cleanPreviewChannels then deletes nothing.
        return try {
            PreviewChannelHelper(context).allChannels
        } catch (e: IllegalArgumentException) {
            listOf()
        }
    }

    /**
     * @inheritDoc
     */
    override fun cleanPreviewChannels(channelEntity: AndroidTvChannelEntity?) {
        // With a null entity every preview channel goes; otherwise all but the one whose id equals
        // channelEntity.id. For example, channels 5 and 9 with an entity id of 9 delete only 5.
        getAllPreviewChannels().forEach { previewChannel ->
            if (channelEntity == null || previewChannel.id != channelEntity.id) {
                val helper = PreviewChannelHelper(context)
                helper.deletePreviewChannel(previewChannel.id)
                // The channel's programs are deleted through the same per-channel programs uri
                // that deleteProgramsForChannel uses.
                context.contentResolver.delete(TvContractCompat.buildPreviewProgramsUriForChannel(previewChannel.id), null, null)
            }
        }
    }

    /**
     * @inheritDoc
     */
    override fun createChannel(
        id: String,
        displayName: String,
        appLinkIntentUri: String,
        channelTag: String
    ): ChannelCreationState {
        val intent = Intent(context, NewMainActivity::class.java)
        // The id argument is stored as the channel's input id here, while updateChannel puts it in
        // the internal provider id.
        val builder = Channel.Builder().apply {
            setType(TvContractCompat.Channels.TYPE_PREVIEW)
            setInputId(id)
            setDisplayName(displayName)
            setAppLinkIntentUri(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)))
        }

        // A null uri from insert is the only case that leads to Failure below.
        val uri = context.contentResolver.insert(TvContractCompat.Channels.CONTENT_URI, builder.build().toContentValues())
        if (uri != null) {
            // The id parsed from the returned uri becomes the entity's primary key, which
            // cleanPreviewChannels later compares against.
            val channelId = ContentUris.parseId(uri)
            TvContractCompat.requestChannelBrowsable(context, channelId)

            // Set channel icon
            storeChannelLogo(channelId)
            return ChannelCreationState.Success(
                AndroidTvChannelEntity(
                    id = channelId,
                    displayName = displayName,
                    uri = uri.toString(),
                    channelTag = channelTag
                )
            )
        }
        // Failure carries no reason, and nothing was inserted.
        return ChannelCreationState.Failure
    }

    /**
     * @inheritDoc
     */
    override fun updateChannel(
        id: String,
        displayName: String,
        appLinkIntentUri: String,
        channelTag: String,
        existingChannel: PreviewChannel
    ): ChannelCreationState {
        // Old programs are removed before the channel row is rewritten.
        deleteProgramsForChannel(existingChannel)
        val new = buildPreviewChannel(existingChannel, id, displayName)
        // The update is keyed by existingChannel.id; the returned entity uses new.id.
        PreviewChannelHelper(context).updatePreviewChannel(existingChannel.id, new)
        TvContractCompat.requestChannelBrowsable(context, new.id)
        // Set channel icon
        storeChannelLogo(new.id)
        // Here uri holds the full channel content uri, as in createChannel.
        return ChannelCreationState.Success(
            AndroidTvChannelEntity(
                id = new.id,
                displayName = displayName,
                uri = TvContractCompat.buildChannelUri(new.id).toString(),
                channelTag = channelTag)
        )
    }
}
