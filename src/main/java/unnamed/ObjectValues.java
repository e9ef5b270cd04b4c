/*
 * Lenient converters from untyped values to boolean, double, int or String. They fall back to
 * false, 0 or 0.0 instead of throwing on null or unparseable input, and a map cast filters out
 * entries that fail.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class ObjectValues {

  static boolean toBoolean(Object value) {
    if (value instanceof Boolean) {
      return (boolean) value;
    }

    // Null gives false, because Boolean.parseBoolean(null) is false. Only text equal to true,
    // ignoring case, gives true.
    return Boolean.parseBoolean(toStringOrNull(value));
  }

  static double toDouble(Object value) {
    if (value == null) return 0.0;
    if (value instanceof Double) return (double) value;
    try {
      return Double.parseDouble(toStringOrNull(value));
    } catch (NumberFormatException ignored) {
    }

    return 0.0;
  }

  static int toInt(Object value) {
    if (value == null) return 0;
    if (value instanceof Integer) return (int) value;
    if (value instanceof Double) return ((Double) value).intValue();

    try {
      // Parsing through Double lets text such as 3.7 give 3, truncated toward zero.
      return Double.valueOf(toStringOrNull(value)).intValue();
    } catch (NumberFormatException ignored) {
    }

    return 0;
  }

  /**
   * Casts a map to {@code Map<K, V>} without generating compiler warnings,
   * skipping entries whose key or value does not fit.
   */
  public static <K, V> Map<K, V> castMap(Class<? extends K> keyClass, Class<? extends V> valueClass, Map<?, ?> map) {
    Map<K, V> result = new HashMap<>();
    for (Map.Entry<?, ?> entry : map.entrySet()) {
      try {
        // Class.cast passes null, so null keys and values are kept.
        result.put(keyClass.cast(entry.getKey()), valueClass.cast(entry.getValue()));
      } catch (ClassCastException ignored) {
      }
    }
    return result;
  }

  static String toStringOrNull(Object value) {
    if (value == null) return null;
    if (value instanceof String) {
      return (String) value;
    }
    return String.valueOf(value);
  }
}
