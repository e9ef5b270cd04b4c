/*
 * Parameter builder on a HeaderMultiMap that wraps its values map on build.
 */
package unnamed

internal class SizedBuilder(size: Int) : HeaderMultiMap(true, size), Parameters.Builder {

    override fun build(): Parameters = ParametersImpl(valuesMap)
}
