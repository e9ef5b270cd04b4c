/*
 * Extends db6 with two members returning T, one of them suspending, and one returning a nullable
 * Throwable.
 */
package unnamed

interface df3<out T : Any> : db6 {
  fun g(): T

  suspend fun u0(): T

  fun y(): Throwable?
}
