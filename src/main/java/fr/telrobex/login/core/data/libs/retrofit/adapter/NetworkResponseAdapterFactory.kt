/*
 * Retrofit call adapter factory that claims only methods returning Call<NetworkResponse<T>> and
 * passes T to NetworkResponseAdapter. For any other return type it returns null, so Retrofit tries
 * the next factory.
 */
package fr.telrobex.login.core.data.libs.retrofit.adapter

import fr.telrobex.login.core.data.libs.retrofit.response.NetworkResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class NetworkResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) {
            return null
        }
        // A raw Call without type arguments throws IllegalStateException here instead of being
        // skipped.
        check(returnType is ParameterizedType) { "Return type must be parameterized as Call<NetworkResponse<*>>" }

        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java) {
            return null
        }

        check(responseType is ParameterizedType) { "Response must be parameterized as NetworkResponse<*>" }
        // For Call<NetworkResponse<User>>, successBodyType is User.
        val successBodyType = getParameterUpperBound(0, responseType)
        return NetworkResponseAdapter(successBodyType)
    }
}
