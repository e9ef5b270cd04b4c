/*
 * Closed set of nine singleton player states extending BaseState; because the hierarchy is sealed,
 * an exhaustive when over PlaybackState needs no else branch.
 */
package unnamed

/**
 * Player state.
 */
public sealed class PlaybackState : BaseState() {
    public object IdleState : PlaybackState()

    public object LoadingState : PlaybackState()

    public object PlayingState : PlaybackState()

    public object PausedState : PlaybackState()

    public object EndedState : PlaybackState()

    public object ErrorState : PlaybackState()

    public object SeekingState : PlaybackState()

    public object BufferingState : PlaybackState()

    public object StoppedState : PlaybackState()
}
