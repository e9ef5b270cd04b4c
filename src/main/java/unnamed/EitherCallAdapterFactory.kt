/*
 * Adapter factory that accepts only return types shaped as Call<Either<R>> or Deferred<Either<R>>,
 * and returns null for anything else. For a match it extracts R and its raw class, then builds the
 * adapter for that wrapper. Every adapter shares one coroutine scope.
 */
package unnamed

import fr.telrobex.common.domain.models.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import unnamed.Call
import unnamed.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class EitherCallAdapterFactory(dispatcherProvider: DispatcherProvider) : CallAdapter.Factory() {
    /**
     * One scope per factory, built on the provider's dispatcher and passed to every adapter it
     * creates.
     */
    private val scope = CoroutineScope(dispatcherProvider.dispatcher)

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        when (getRawType(returnType)) {
            Call::class.java -> {
                // For Call<Either<User>>, callType is Either<User>, and resultType below becomes
                // User.
                val callType = getParameterUpperBound(0, returnType as ParameterizedType)
                if (getRawType(callType) != Either::class.java) {
                    return null
                }
                val resultType = getParameterUpperBound(0, callType as ParameterizedType)!!
                val rawResultType = getRawType(resultType)
                return CallEitherAdapter<Any, Any>(resultType, rawResultType, scope)
            }

            // Unwraps the type the same way as the Call branch, but produces EitherCallAdapter
            // instead of CallEitherAdapter.
            Deferred::class.java -> {
                val deferredType = getParameterUpperBound(0, returnType as ParameterizedType)
                if (getRawType(deferredType) != Either::class.java) {
                    return null
                }
                val resultType = getParameterUpperBound(0, deferredType as ParameterizedType)!!
                val rawResultType = getRawType(resultType)
                return EitherCallAdapter<Any, Any>(resultType, rawResultType, scope)
            }

            else -> return null
        }
    }
}
