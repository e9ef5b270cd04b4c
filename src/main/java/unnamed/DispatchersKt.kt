/*
 * Exposes the value of rq3.b() through one top-level function.
 */
package unnamed

fun dispatcher() = rq3.b()
