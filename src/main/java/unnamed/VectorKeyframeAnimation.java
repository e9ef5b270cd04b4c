/*
 * Interpolates a pair of floats between a keyframe's start and end values, letting a value
 * callback supply the result first.
 */
package unnamed;

import java.util.List;

public class VectorKeyframeAnimation extends BaseKeyframeAnimation<FloatPair> {

  /**
   * One instance reused for every result, so a returned value changes on the next call; copy it to
   * keep it.
   */
  private final FloatPair value = new FloatPair();

  public VectorKeyframeAnimation(List<Keyframe<FloatPair>> keyframes) {
    super(keyframes);
  }

  @Override
  public FloatPair getValue(Keyframe<FloatPair> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    FloatPair start = keyframe.startValue;
    FloatPair end = keyframe.endValue;

    if (this.valueCallback != null) {
      FloatPair valueInternal =
              this.valueCallback.interpolate(
                      keyframe.startFrame,
                      keyframe.endFrame,
                      start,
                      end,
                      keyframeProgress,
                      getLinearProgress(),
                      getProgress());
      // A null from the callback falls through to linear interpolation.
      if (valueInternal != null) {
        return valueInternal;
      }
    }

    // Each component is interpolated separately: start (0, 10) and end (4, 20) at progress 0.25
    // give (1, 12.5).
    value.set(
            MathUtils.lerp(start.getFirst(), end.getFirst(), keyframeProgress),
            MathUtils.lerp(start.getSecond(), end.getSecond(), keyframeProgress));
    return value;
  }
}
