/*
 * Declares a covariant generic interface that adds nothing beyond OperatorSet.
 */
package unnamed

public interface ChannelsGateway<out Q> : OperatorSet
