/*
 * Attribute store backed by a private hash map that h() returns.
 */
package unnamed

private class HashMapAttributes : q00() {

    override fun h(): MutableMap<AttributeKey<*>, Any> = a

    override fun <T: Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T {
        val result = h()[key]
        if (result != null) {
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        // On a miss the block runs and its result is stored; if put displaced a value, that value
        // is returned.
        val undeterminedResult = block()
        val previousResult = h().put(key, undeterminedResult)
        @Suppress("UNCHECKED_CAST")
        return (previousResult ?: undeterminedResult) as T
    }


    private val a = hashMapOf<AttributeKey<*>, Any>()

}
