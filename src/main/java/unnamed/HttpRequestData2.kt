/*
 * Carries an outgoing request's url, method, headers, body and context, and reads per-request
 * attributes from a nested store kept under the request key.
 */
package unnamed

public class HttpRequestData2(
    public val url: Url,
    public val method: HttpMethod2,
    public val headers: Headers2,
    public val body: RequestBody,
    public val executionContext: StreamOwner,
    public val attributes: KeyedStore
) {

    /**
     * Computed once at construction. It is empty when no nested store exists.
     */
    public val attributeKeys: Set<AttributeKey<*>> =
        attributes.getOrNull(RequestAttributeKeys.getRequestKey())?.keys ?: EmptyCollections.emptySet()

    @Suppress("UNCHECKED_CAST")
    public fun <T : Any> getAttribute(key: AttributeKey<T>): T? {
        // Returns null when the nested store or key is missing. The cast is unchecked, so a wrong
        // type fails only at the caller.
        return attributes.getOrNull(RequestAttributeKeys.getRequestKey())?.get(key) as T?
    }

    override fun toString(): String = "HttpRequestData(url=$url, method=$method)"
}
