/*
 * Flags for a function's modifiers, on top of its reflection and supplier views; isSuspend
 * overrides an inherited member.
 */
package unnamed

interface FunctionModifiers<out R> : KFunctionReflection<R>, TypedSupplier<R> {
    val isExternal: Boolean
    val isInfix: Boolean
    val isInline: Boolean
    val isOperator: Boolean
    override val isSuspend: Boolean
}
