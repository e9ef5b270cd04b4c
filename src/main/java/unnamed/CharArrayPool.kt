/*
 * Reuses CharArrays through a stack guarded by the instance lock. pooledSize holds the total
 * length of the pooled arrays so the pool can be kept under JsonPoolConfig.poolSize.
 */
package unnamed

open class CharArrayPool internal constructor() {

    private var pooledSize: Int = 0
    private val pool: ArrayDeque<CharArray> = ArrayDeque()

    /**
     * Pops the most recently recycled array under the lock and lowers pooledSize by that array's
     * length. If the pool is empty, it allocates a new array of the given size outside the lock.
     */
    protected fun take(size: Int): CharArray {
        val localArray = synchronized(this@CharArrayPool) {
            val array = pool.removeLastOrNull()
            if (array != null) {
                pooledSize -= array.size
            }
            array
        }

        return localArray ?: CharArray(size)
    }

    protected fun recycle(array: CharArray) = synchronized(this) {
        // An array is kept only if the new total stays strictly below the limit; otherwise it is
        // simply dropped.
        if (pooledSize + array.size < JsonPoolConfig.poolSize) {
            pooledSize += array.size
            pool.addLast(array)
        }
    }
}
