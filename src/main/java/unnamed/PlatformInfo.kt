package unnamed

/** Holds the name of the current platform. */
class PlatformInfo(
  val platform: String,
) {

  /**
   * An empty companion still allows extensions called on PlatformInfo itself.
   */
  companion object
}
