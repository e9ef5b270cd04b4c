/*
 * Coroutine that feeds a channel: it closes the channel with the failure cause on cancellation and
 * closes it normally on completion.
 */
package unnamed

import kotlinx.coroutines.handleCoroutineException

private class ChannelCoroutine<E>(
    parentContext: Context2,
    channel: ChannelImpl<E>
) : AbstractChannelCoroutine<E>(parentContext, channel, initParentJob = true, active = true), ChannelHandle<E> {
    override val isActive: Boolean
        get() = super.isActive

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // Close returns false if the channel was already closed; only then, and only if no one
        // handled the cause, is the exception reported.
        if (!_channel.close(cause) && !handled) handleCoroutineException(context, cause)
    }

    override fun onCompleted(value: Unit) {
        _channel.close()
    }
}
