/*
 * Holds a level, a label and optional indicator and custom-variable maps. Its shared empty
 * instance has level -1, an empty label and empty maps.
 */
package unnamed

public data class TrackingMarker(
  private val level: Int,
  private val label: String,
  private val indicators: Map<Int, String>?,
  private val customVariables: Map<String, String>?
) {
  public companion object {

    @JvmStatic
    public val empty: TrackingMarker
      get() = EMPTY
    private val EMPTY = TrackingMarker(-1, "", kotlin.collections.emptyMap(), kotlin.collections.emptyMap())
  }
}
