package unnamed

/**
 * Intercepts a request and produces an [InterceptorResponse] for it.
 */
interface Interceptor {

    /**
     * Intercepts the request held by the given chain.
     *
     * @param chain The chain holding the request and its target size.
     * @return The interceptor response.
     */
    suspend fun intercept(chain: Chain): InterceptorResponse

    /**
     * Holds the information needed to process a request.
     */
    interface Chain {

        /**
         * Represents the current request being processed.
         */
        val request: Request

        /**
         * The size requested for the result.
         */
        val size: Size
    }
}
