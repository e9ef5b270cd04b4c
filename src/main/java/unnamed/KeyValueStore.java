package unnamed;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Simple lookup structure.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface KeyValueStore {

  /**
   * Gets a string value corresponding to the given key.
   *
   * @param key key name to look up.
   * @return value of the given key.
   */
  @Nullable
  String findString(@NonNull String key);

  /**
   * Gets a String[] value corresponding to the given key.
   *
   * @param key key name to look up.
   * @return value of the given key.
   */
  @Nullable
  String[] findStringArray(@NonNull String key);

  /**
   * Gets an int value for the given key.
   *
   * @param key the key name to look up
   * @return the associated value.
   */
  int getKeyIndex(@NonNull String key);

  /**
   * Gets an integer from the lookup dictionary.
   *
   * @param key          the key name to look up
   * @param defaultValue in case there is no mapping for the key
   * @return the associated value.
   */
  int getInt(@NonNull String key, int defaultValue);

  /**
   * Gets a long from the lookup dictionary.
   *
   * @param key          the key name to look up
   * @param defaultValue in case there is no mapping for the key
   * @return the associated value.
   */
  long getLong(@NonNull String key, long defaultValue);

  /**
   * Gets a string value from the lookup dictionary.
   *
   * @param key          the key name to look up
   * @param defaultValue in case there is no mapping for the key
   * @return the associated value.
   */
  @NonNull
  String getString(@NonNull String key, @NonNull String defaultValue);

  /**
   * Gets a boolean from the lookup dictionary.
   *
   * @param key          the key name to look up
   * @param defaultValue in case there is no mapping for the key
   * @return the associated value.
   */
  boolean getBoolean(@NonNull String key, boolean defaultValue);

  /**
   * Gets a color from the lookup dictionary.
   *
   * @param key          the key name to look up
   * @param defaultValue in case there is no mapping for the key
   * @return the associated value.
   */
  int getColor(@NonNull String key, @ColorInt int defaultValue);

  /**
   * Returns the number of known keys.
   */
  int getCount();

  /**
   * Returns the String name at a given index in this key dictionary.
   *
   * @throws IndexOutOfBoundsException when index is invalid.
   */
  @Nullable
  String getName(int index) throws IndexOutOfBoundsException;
}
