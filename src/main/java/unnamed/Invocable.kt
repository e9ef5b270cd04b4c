/*
 * Describes a reflective Member by its parameter types, return type and varargs flag, and lets it
 * be invoked with an array of arguments.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

interface Invocable<out M : Member> {
    val member: M
    val parameterTypes: List<Type>
    val returnType: Type
    val isVarArgs: Boolean

    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any?>): Any?
}
