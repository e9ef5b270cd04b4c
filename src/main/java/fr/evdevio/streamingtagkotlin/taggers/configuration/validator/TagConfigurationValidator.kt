/*
 * Checks a builder's required settings in a fixed order and throws a TagCreationException carrying
 * the localized message of the first failed check. The serial, consent type, stream name,
 * streaming type and media provider checks apply to every builder, and each callback check applies
 * only to its matching builder subtype. Messages are read through ContextHolder, so a context must
 * be set before a failing validation can build its message.
 */
package fr.evdevio.streamingtagkotlin.taggers.configuration.validator

import fr.evdevio.streamingtagkotlin.R
import fr.evdevio.streamingtagkotlin.exception.TagCreationException
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import fr.evdevio.streamingtagkotlin.taggers.builders.StreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.builders.manual.ReplayStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.builders.probe.LiveProbeStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.builders.probe.ReplayProbeStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.technical.ContextHolder

internal object TagConfigurationValidator {

    /**
     * Returns normally when every check passes. Because the chain is else-if, a builder with both
     * a blank serial and a null consent type reports only the serial error.
     */
    fun validate(streamingTaggerBuilder: StreamingTaggerBuilder) {

        val errorMsgStringRef: Int? = if (streamingTaggerBuilder.serial.isNullOrBlank())
            R.string.err_config_empty_serial
        else if (streamingTaggerBuilder.consentType == null)
            R.string.err_config_empty_consent_type
        else if (streamingTaggerBuilder.streamName.isNullOrBlank())
            R.string.err_config_empty_stream_name
        else if (streamingTaggerBuilder.streamingType == null)
            R.string.err_config_empty_streaming_type
        else if ((streamingTaggerBuilder.customerValues[HitParamType.MEDIA_PROVIDER] as CharSequence?).isNullOrBlank())
            R.string.err_config_empty_media_provider
        else if (streamingTaggerBuilder is LiveProbeStreamingTaggerBuilder && streamingTaggerBuilder.playerStateCallback == null)
            R.string.err_config_empty_player_state_callback
        else if (streamingTaggerBuilder is ReplayStreamingTaggerBuilder && streamingTaggerBuilder.positionCallback == null)
            R.string.err_config_empty_position_callback
        else if (streamingTaggerBuilder is ReplayProbeStreamingTaggerBuilder && streamingTaggerBuilder.positionCallback == null)
            R.string.err_config_empty_position_callback
        else
            null

        if (errorMsgStringRef != null)
            throw TagCreationException(ContextHolder.getString(errorMsgStringRef))
    }
}
