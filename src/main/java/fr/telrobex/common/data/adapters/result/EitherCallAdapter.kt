/*
 * Retrofit call adapter that reports resultType as the body type to convert and wraps each call in
 * an EitherCall with the same paramType and coroutine scope.
 */
package fr.telrobex.common.data.adapters.result

import fr.telrobex.common.domain.models.Either
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.CallAdapter

internal class EitherCallAdapter(
    private val resultType: Type,
    private val paramType: Type,
    private val coroutineScope: CoroutineScope,
) : CallAdapter<Type, Call<Either<Type>>> {

    override fun responseType() = resultType

    override fun adapt(call: Call<Type>): Call<Either<Type>> =
        EitherCall(call, paramType, coroutineScope)

}
