/*
 * Declares a memberless singleton object that holds no state.
 */
package unnamed

object EmptyHolder
