/*
 * Supplies a Result2 on demand through a single get call.
 */
package unnamed

interface ResultProvider {
    fun get(): Result2
}
