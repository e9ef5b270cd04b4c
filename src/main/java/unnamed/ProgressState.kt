/*
 * A read-only Compose State of Float describing animation playback, marked @Stable so Compose can
 * treat its reads as tracked.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.runtime.State

@Stable
public interface ProgressState : State<Float> {

  public val iterations: Int

  public val isPlaying: Boolean

  public val frame: Int

  public val clipSpec: CompositionAnimation?

  public val composition: Composition?

  public val progress: Float

  public val speed: Float
}
