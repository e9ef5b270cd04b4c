package unnamed

import androidx.annotation.AnyThread

/**
 * Implementations must allow calls from any thread. getChannel returns null rather than a channel
 * when none matches.
 */
public interface ChannelSource {

    /**
     * Returns the available channels.
     *
     * @return a list of channels.
     */
    @AnyThread
    public suspend fun getChannels(): List<ContentItem2>

    /**
     * Returns the requested channel.
     *
     * @param channelId the id of the channel requested
     * @return the channel
     */
    @AnyThread
    public suspend fun getChannel(channelId: String): ContentItem2?
}
