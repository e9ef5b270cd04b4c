/*
 * Class with no properties or members, so instances carry no state.
 */
package unnamed

class EmptyStableHolder()
