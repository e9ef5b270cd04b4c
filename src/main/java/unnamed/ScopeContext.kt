/*
 * Bundles a logger, a scope and optional parameters, which default to null.
 */
package unnamed

class ScopeContext(
    val logger: Logger3,
    val scope: ScopeDsl,
    val parameters: ParametersHolder? = null
)
