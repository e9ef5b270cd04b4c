/*
 * A contract for something that can release itself, fetch data in a suspending call and report a
 * count.
 */
package unnamed

interface ReleasableResource {
    fun release()
    suspend fun fetchData()
    val count: Int
}
