/*
 * Immutable int wrapper whose value is read only through the static getValue accessor.
 */
package unnamed;

public final class ChannelId {
  private final int value;

  public ChannelId(int value) {
    this.value = value;
  }

  static int getValue(ChannelId channelId) {
    return channelId.value;
  }
}
