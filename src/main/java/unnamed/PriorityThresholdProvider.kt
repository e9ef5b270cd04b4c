/*
 * A public API contract that maps a minimum integer to an optional Level.
 */
package unnamed

@ApiMarker
public interface PriorityThresholdProvider {
    public fun getLevel(min: Int): Level?
}
