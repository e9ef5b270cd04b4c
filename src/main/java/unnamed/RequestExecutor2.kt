/*
 * A fun interface, so a suspending lambda can implement execute.
 */
package unnamed

public fun interface RequestExecutor2 {
    public suspend fun execute(
        requestBuilder: RequestBuilder
    ): ImageResult
}
