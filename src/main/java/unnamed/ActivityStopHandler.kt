package unnamed

/**
 * Called by MainActivity.onStop before it stops its session trace. Defined nowhere else and named by
 * no other file: written from that one call, with only the member it calls.
 */
object ActivityStopHandler {
    fun onStop() = Unit
}
