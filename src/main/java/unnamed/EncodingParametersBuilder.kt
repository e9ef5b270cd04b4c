/*
 * Wraps another m79 builder and forwards every call to it, changing strings at the boundary: names
 * go through m() and values through n() before they reach it. Strings read back go through k().
 * The entry set and build() come from d() applied to the inner builder, so both views share its
 * state.
 */
package unnamed

/** Encodes names and values on the way in and decodes them on the way out of an encoded builder. */
internal class EncodingParametersBuilder(
    private val encodedParametersBuilder: m79
) : m79 {
    private val encodeValues: Boolean = encodedParametersBuilder.c()

    override fun a(): Set<Map.Entry<String, List<String>>> = d(encodedParametersBuilder).a()

    override fun b(name: String): List<String>? {
        // The lookup must use the transformed name, because the inner builder holds names only in
        // that form.
        return encodedParametersBuilder.b(name.m())?.map { it.k(plusIsSpace = true) }
    }

    override fun c(): Boolean = encodeValues

    override fun clear() {
        encodedParametersBuilder.clear()
    }

    override fun contains(name: String): Boolean = encodedParametersBuilder.contains(name.m())

    override fun isEmpty(): Boolean = encodedParametersBuilder.isEmpty()

    override fun names(): Set<String> {
        return encodedParametersBuilder.names().map { it.k() }.toSet()
    }

    override fun d(name: String, values: Iterable<String>) {
        encodedParametersBuilder.d(name.m(), values.map { it.n() })
    }

    override fun e(stringValues: flc) {
        a(encodedParametersBuilder, stringValues)
    }

    override fun f(name: String, value: String) {
        encodedParametersBuilder.f(name.m(), value.n())
    }

    override fun build(): l79 = d(encodedParametersBuilder)
}
