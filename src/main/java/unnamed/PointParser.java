/*
 * Reads points, point lists, colours and floats from a streaming JsonReader and multiplies point
 * coordinates by a scale factor. readPoint looks at the next token and hands off to a bare-number,
 * array or object reader. readPoints expects an outer array whose items are each wrapped in an
 * inner array. readFloat takes a number or the first number of an array. Values beyond those
 * needed are skipped, so the reader moves past everything that belongs to a value.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class PointParser {
    /**
     * Options for selectName: index 0 matches "x" and 1 matches "y", and any other name goes to
     * the default branch.
     */
    private static final JsonReader.Options xyNames = JsonReader.Options.of("x", "y");

    /**
     * Reads a whole array: [10, 20, 0] with scale 2 gives (20, 40), and values after the second
     * are skipped before the array is closed.
     */
    private static PointF readPointFromArray(JsonReader reader, float scale) throws IOException {
        reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.peek() != JsonReader.Token.END_ARRAY) {
            reader.skipValue();
        }
        reader.endArray();
        return new PointF(x * scale, y * scale);
    }

    /**
     * For a container the caller has already opened: it reads two numbers, skips the rest, and
     * leaves the closing token for the caller, as readPoints does.
     */
    private static PointF readPointFromNumbers(JsonReader reader, float scale) throws IOException {
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        return new PointF(x * scale, y * scale);
    }

    /**
     * A missing x or y stays 0 before scaling. Each may be a number or an array, as readFloat
     * allows, so {"x":[3],"y":4} with scale 1 gives (3, 4). An unknown key has both its name and
     * its value skipped.
     */
    private static PointF readPointFromObject(JsonReader reader, float scale) throws IOException {
        reader.beginObject();
        float x = 0.0f;
        float y = 0.0f;
        while (reader.hasNext()) {
            switch (reader.selectName(xyNames)) {
                case 0:
                    x = readFloat(reader);
                    break;
                case 1:
                    y = readFloat(reader);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return new PointF(x * scale, y * scale);
    }

    /**
     * Each of the first three values is multiplied by 255 and truncated, and later elements are
     * ignored, so alpha is always 255. For example, [1, 0.5, 0] gives r=255, g=127, b=0.
     */
    @ColorInt
    static int readColor(JsonReader reader) throws IOException {
        reader.beginArray();
        int r = (int) (255.0d * reader.nextDouble());
        int g = (int) (255.0d * reader.nextDouble());
        int b = (int) (255.0d * reader.nextDouble());
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, r, g, b);
    }

    /**
     * peek does not consume the token, so the chosen reader still sees the start of the value. Any
     * other token, such as a string, throws IllegalArgumentException naming it.
     */
    static PointF readPoint(JsonReader reader, float scale) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return readPointFromNumbers(reader, scale);
            case BEGIN_ARRAY:
                return readPointFromArray(reader, scale);
            case BEGIN_OBJECT:
                return readPointFromObject(reader, scale);
            default:
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }

    /**
     * For [[1, 2], [3, 4]], each inner beginArray consumes the wrapper, readPoint sees a NUMBER
     * and reads the pair, and endArray closes the wrapper. A wrapped array such as [[[1, 2]]] also
     * works, through readPointFromArray. The loop stops at the first item that is not an array. An
     * empty outer array gives an empty list.
     */
    static List<PointF> readPoints(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();
        reader.beginArray();
        while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            points.add(readPoint(reader, scale));
            reader.endArray();
        }
        reader.endArray();
        return points;
    }

    /**
     * A number is returned as is. For an array only the first element is used, so [5, 9] gives 5.
     * Any other token throws.
     */
    static float readFloat(JsonReader reader) throws IOException {
        JsonReader.Token token = reader.peek();
        switch (token) {
            case NUMBER:
                return (float) reader.nextDouble();
            case BEGIN_ARRAY:
                reader.beginArray();
                float val = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return val;
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }
}
