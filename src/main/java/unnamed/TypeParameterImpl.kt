/*
 * Renders a type parameter as its name, prefixed by "in " or "out " according to its variance, or
 * bare when invariant.
 */
package unnamed

internal class TypeParameterImpl : rq6 {

    companion object VarianceRenderer {
        fun render(parameter: rq6): String {
            val builder = StringBuilder()
            // For example, an OUT parameter named T renders as "out T".
            when (parameter.h()) {
                zq6.INVARIANT -> {}
                zq6.IN -> builder.append("in ")
                zq6.OUT -> builder.append("out ")
            }
            return builder.append(parameter.name).toString()
        }
    }
}
