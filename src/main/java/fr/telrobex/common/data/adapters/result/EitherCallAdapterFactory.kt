/*
 * A Retrofit call adapter factory that accepts only return types shaped Call<Either<R>> or
 * Deferred<Either<R>>. For any other type it returns null, so Retrofit tries the next factory. It
 * passes its coroutine scope to each adapter it builds.
 */
package fr.telrobex.common.data.adapters.result

import fr.telrobex.common.domain.models.Either
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets API services return Call<Either<T>> or Deferred<Either<T>>: the response body, or the
 * failure, comes back as an Either instead of being thrown.
 */
class EitherCallAdapterFactory(
    private val coroutineScope: CoroutineScope,
) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        if (rawType != Call::class.java && rawType != Deferred::class.java) return null
        // A raw Call or Deferred with no type argument is not a ParameterizedType, so this cast
        // throws ClassCastException.
        val eitherType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(eitherType) != Either::class.java) return null
        val resultType = getParameterUpperBound(0, eitherType as ParameterizedType)
        return if (rawType == Call::class.java) {
            // For Call<Either<User>>, both type arguments are User.
            EitherCallAdapter(resultType, resultType, coroutineScope)
        } else {
            EitherDeferredCallAdapter<Any>(resultType, resultType, coroutineScope)
        }
    }
}
