/*
 * Lets Retrofit service methods return Call<ApiResult<T>>. The factory accepts only that shape,
 * tells Retrofit to convert response bodies to T, and wraps each call in NetworkResponseCall.
 */
package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import unnamed.Call
import unnamed.CallAdapter
import retrofit2.Retrofit

class NetworkResponseCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Check that the return type is a Call
        if (getRawType(returnType) != Call::class.java) {
            // Returning null lets Retrofit try the next registered factory, for example for
            // Call<String>.
            return null
        }

        // The Call must be parameterized with its response type
        if (returnType !is ParameterizedType) {
            // A raw Call with no type argument fails when the service method is created, not when
            // it is called.
            throw IllegalStateException("Return type must be parameterized as Call<NetworkResponse<*>>")
        }

        val innerType = getParameterUpperBound(0, returnType)
        if (getRawType(innerType) != ApiResult::class.java) {
            return null
        }

        // The response must be parameterized with its success type
        if (innerType !is ParameterizedType) {
            throw IllegalStateException("Response must be parameterized as NetworkResponse<*>")
        }

        // For Call<ApiResult<User>>, responseType is User, the type Retrofit's converter is asked
        // to produce.
        val responseType = getParameterUpperBound(0, innerType)

        return NetworkResponseCallAdapter<Any>(responseType)
    }

    private class NetworkResponseCallAdapter<T : Any>(
        private val successType: Type,
    ) : CallAdapter<T, Call<ApiResult<T>>> {
        override fun responseType(): Type = successType

        override fun adapt(call: Call<T>): Call<ApiResult<T>> = NetworkResponseCall(call)
    }
}
