/*
 * Reads a point given as two JSON numbers, bare or wrapped in an array, into a scaled FloatPair,
 * skipping any further values up to the end of the current container.
 */
package unnamed;

import java.io.IOException;

public class FloatPairReader implements ValueReader<FloatPair> {

    public static final FloatPairReader INSTANCE = new FloatPairReader();

    private FloatPairReader() {
    }

    @Override
    public FloatPair read(JsonTokenReader reader, float scale) throws IOException {
        final boolean isArray = reader.peek() == JsonTokenReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }

        final float x = (float) reader.nextDouble();
        final float y = (float) reader.nextDouble();

        // Drain object if there are more than 2 elements
        while (reader.hasNext()) {
            reader.skipValue();
        }

        if (isArray) {
            reader.endArray();
        }

        // Each coordinate is divided by 100 and then multiplied by scale, so x 50 with scale 2
        // gives 1.0.
        final float xReal = x / 100f * scale;
        final float yReal = y / 100f * scale;
        return new FloatPair(xReal, yReal);
    }

}
