package unnamed

/**
 * [PageRangeLoader] loads a list of integer pairs for a page.
 */
internal interface PageRangeLoader {

    /**
     * Returns the list of [KeyValue] pairs for [pageNumber].
     */
    suspend fun loadPageRanges(pageNumber: Int): List<KeyValue<Int, Int>>
}
