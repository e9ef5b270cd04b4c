package unnamed

/**
 * Returns the number of parameters this [Invocable] accepts.
 */
internal val Invocable<*>.arity : Int
    get() = parameterTypes.size
