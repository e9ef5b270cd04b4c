/*
 * Maps reflection wrappers to java.lang.reflect members. Functions resolve through toKFunctionImpl
 * and a safe cast that picks Constructor or Method, yielding null on a mismatch; properties go
 * through toKPropertyImpl, and getters and setters reuse getJavaMethod.
 */
package unnamed

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type

public fun <T> FunctionModifiers<T>.getJavaConstructor(): Constructor<T>? =
    this.toKFunctionImpl()?.R()?.c() as? Constructor<T>

public fun PropertyBase<*>.getJavaField(): Field? =
    this.toKPropertyImpl()?.j0()

public fun PropertyBase<*>.getJavaGetter(): Method? =
    this.getter.getJavaMethod()

public fun FunctionModifiers<*>.getJavaMethod(): Method? =
    this.toKFunctionImpl()?.R()?.c() as? Method

public fun SettableProperty<*>.getJavaSetter(): Method? =
    this.setter.getJavaMethod()

public fun jq6.getJavaType(): Type =
    javaTypeOf(this)
