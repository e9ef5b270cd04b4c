/*
 * Declares a stable state moved by suspending calls: snapTo jumps to a composition and progress,
 * and animate runs one, with omitted progress and speed taken from this state's current values.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
interface AnimatableState : ei7 {

    /**
     * resetLastFrameNanos defaults to true only when the requested progress differs from the
     * current one, so snapping 0.5 onto 0.5 gives false.
     */
    suspend fun snapTo(
        composition: ki7 = this.composition,
        progress: Float = this.progress,
        iteration: Int = d(),
        resetLastFrameNanos: Boolean = this.progress != progress,
    )

    suspend fun animate(
        composition: ki7,
        iteration: Int = d(),
        iterations: Int = a(),
        reverseOnRepeat: Boolean = c(),
        speed: Float = this.speed,
        clipSpec: ji7? = f(),
        initialProgress: Float = ai7.b(composition, clipSpec, speed),
        continueFromPreviousAnimate: Boolean = false,
        cancellationBehavior: ii7 = ii7.Immediately,
        ignoreSystemAnimationsDisabled: Boolean = false,
        useCompositionFrameRate: Boolean = false,
    )
}
