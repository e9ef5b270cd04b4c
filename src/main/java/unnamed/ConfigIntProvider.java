/*
 * Lazily created singleton Factory2 whose get boxes the int that ConfigSource2.getConfigValue
 * returns, asked afresh on each call.
 */
package unnamed;

/** This class provides the config int. */
public final class ConfigIntProvider implements Factory2<Integer> {
  /**
   * Holder idiom: the JVM creates INSTANCE on the first getInstance call, once and thread-safely.
   */
  private static final class InstanceHolder {
    private static final ConfigIntProvider INSTANCE = new ConfigIntProvider();
  }

  public static ConfigIntProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static int getValue() {
    return ConfigSource2.getConfigValue();
  }

  @Override
  public Integer get() {
    return getValue();
  }
}
