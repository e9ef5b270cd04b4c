/*
 * Callback contract: onHit receives a ShelfProvider, with a separate release hook.
 */
package unnamed

interface HitCallback {
    fun onHit(hit: ShelfProvider)
    fun release()
}
