/*
 * Base class for suspending lambdas that act as both a continuation and a function with an arity.
 * toString prints the lambda form when completion is null, and the continuation text otherwise.
 */
package unnamed

internal abstract class SuspendLambda(
    public override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
