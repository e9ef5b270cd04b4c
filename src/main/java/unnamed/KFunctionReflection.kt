package unnamed

import java.lang.reflect.InvocationTargetException
import kotlin.reflect.full.IllegalCallableAccessException

/**
 * Represents a function with basic reflection capabilities.
 *
 * @param R the return type of the function.
 */
public interface KFunctionReflection<out R> : Annotated2 {
    /**
     * The name of the function.
     */
    public val name: String

    /**
     * The parameters that should be specified when calling this function
     * using the [call] method or the [callBy] method.
     */
    public val parameters: List<ParameterDescriptor>

    /**
     * The return type of this function.
     */
    public val returnType: jq6

    /**
     * The type parameters of this function.
     */
    public val typeParameters: List<rq6>

    /**
     * The visibility of this function.
     */
    public val visibility: ar6

    /**
     * Returns `true` if the function has been marked as final: `final fun foo() {}`.
     */
    public val isFinal: Boolean

    /**
     * Returns `true` if the function has been marked as open: `open fun foo() {}`.
     */
    public val isOpen: Boolean

    /**
     * Returns `true` if the function has been marked as abstract: `abstract fun foo()`.
     */
    public val isAbstract: Boolean

    /**
     * Returns `true` if the function has been marked as suspend: `suspend fun foo() {}`.
     */
    public val isSuspend: Boolean

    /**
     * Calls the function with the specified arguments.
     */
    public fun call(vararg args: Any?): R

    /**
     * Calls the function with the arguments mapped to its parameters.
     */
    @Throws(
        CloneNotSupportedException::class,
        InstantiationException::class,
        InvocationTargetException::class,
        IllegalCallableAccessException::class,
    )
    public fun callBy(args: Map<ParameterDescriptor, Any?>): R
}
