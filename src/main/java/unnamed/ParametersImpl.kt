/*
 * Parameters backed by a name-to-values map, printed as "Parameters" followed by its entries.
 */
package unnamed

class ParametersImpl(
    values: Map<String, List<String>>
) : StringValuesBase(true, values), Parameters {

    override fun toString(): String =
        "Parameters ${entries()}"
}
