/*
 * Parses one animated path keyframe value from JSON into a PathKeyframe tied to the given
 * composition.
 */
package unnamed;

import java.io.IOException;

class ContentParser {

  static PathKeyframe parse(JsonReader reader, AnimationComposition composition) throws IOException {
    // Peek does not consume the token, so KeyframeParser still reads the whole value; an object
    // start switches it to its object mode.
    boolean isObjectParser = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
    Keyframe value =
        KeyframeParser.parse(
            reader,
            composition,
            ScaleUtils.dpScale(),
            PointParser.INSTANCE,
            isObjectParser,
            false);

    return new PathKeyframe(composition, value);
  }
}
