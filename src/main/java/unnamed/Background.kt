/*
 * Holds an optional color and an optional border for a background.
 */
package unnamed

data class Background(val color: Color2?, val border: Border?)
