package unnamed

/**
 * V is non-null, so a null result means nothing was produced.
 */
fun interface Mapper<T, V : Any> {

    /**
     * @param data Data to be mapped
     * @param options the [CacheKeyOptions] used for mapping
     */
    fun map(data: T, options: CacheKeyOptions): V?
}
