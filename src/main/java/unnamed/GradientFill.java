/*
 * Model of a gradient fill whose fields are set once in the constructor: gradient colors, fill
 * type, color and opacity animations, start and end points, highlight values and a hidden flag.
 * createContent turns the model into a GradientFillContent for one layer. The getters expose the
 * stored settings to callers such as that content object, which receives this model.
 */
package unnamed;

import android.graphics.Path;

import androidx.annotation.Nullable;

public class GradientFill implements ContentProvider {
  private final GradientColor gradientColor;
  private final Path.FillType fillType;
  private final AnimatableOpacityValue opacityAnimation;
  private final AnimatablePointValue startPoint;
  private final AnimatablePointValue endPoint;
  private final AnimatableColorValue colorAnimation;
  private final String name;
  @Nullable private final AnimatableFloatValue highlightLength;
  @Nullable private final AnimatableFloatValue highlightAngle;
  private final boolean hidden;

  /**
   * Parameter order differs from field order: name comes first, and the color animation comes
   * before opacity, so callers must pass them in this order.
   */
  public GradientFill(
      String name,
      GradientColor gradientColor,
      Path.FillType fillType,
      AnimatableColorValue color,
      AnimatableOpacityValue opacity,
      AnimatablePointValue startPoint,
      AnimatablePointValue endPoint,
      AnimatableFloatValue highlightLength,
      AnimatableFloatValue highlightAngle,
      boolean hidden) {
    this.gradientColor = gradientColor;
    this.fillType = fillType;
    this.colorAnimation = color;
    this.opacityAnimation = opacity;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.name = name;
    this.highlightLength = highlightLength;
    this.highlightAngle = highlightAngle;
    this.hidden = hidden;
  }

  /**
   * Called once per use of the fill, with the drawable, composition and target layer.
   */
  @Override
  public Content createContent(com.airbnb.lottie.p lottieDrawable,
                                          AnimationComposition composition,
                                          BaseLayer layer) {
    // Passes this model itself, so each call builds a new content object that shares these same
    // animatable values.
    return new GradientFillContent(lottieDrawable, composition, layer, this);
  }

  public AnimatablePointValue getEndPoint() {
    return endPoint;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  public AnimatableColorValue getColorAnimation() {
    return colorAnimation;
  }

  public GradientColor getGradientColor() {
    return gradientColor;
  }

  public String getName() {
    return name;
  }

  public AnimatableOpacityValue getOpacityAnimation() {
    return opacityAnimation;
  }

  public AnimatablePointValue getStartPoint() {
    return startPoint;
  }

  public boolean isHidden() {
    return hidden;
  }
}
