/*
 * Maps a Retrofit Response to an Either: a 2xx status gives success with the body, any other
 * status gives failure wrapping an HttpException.
 */
package fr.telrobex.common.data.adapters.result

import fr.telrobex.common.domain.models.Either
import java.lang.reflect.Type
import retrofit2.HttpException
import retrofit2.Response

internal fun <T> Response<T>.toEither(paramType: Type): Either<T> {
    return try {
        if (isSuccessful) {
            // A Unit-typed endpoint succeeds with Unit rather than with the body.
            if (paramType == Unit::class.java) {
                Either.success(Unit) as Either<T>
            } else {
                Either.success(body() as T)
            }
        } else {
            Either.failure(HttpException(this))
        }
    } catch(e: Exception) {
        Either.failure(e)
    }

}
