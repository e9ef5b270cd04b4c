/*
 * Builds ParametersHolder instances, either empty or from the given vararg values.
 */
package unnamed

fun empty() = ParametersHolder()

fun of(vararg parameters :Any?) = ParametersHolder(ew.S1(parameters))
