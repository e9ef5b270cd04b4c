/*
 * Converts NetworkResult values into typed objects with Gson, and typed objects into JSON text.
 * The three processing functions share one path on the Default dispatcher: a Success body is
 * parsed into R, and each Error subtype becomes a thrown exception. They differ only in how an
 * HTTP error body turns into the MelmeTixException argument, either as raw text or as an object of
 * type E parsed from it. toJsonString goes the other way and reports every serialization failure
 * as a MelmeTixException.
 */
package com.melmetix.serialization

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.melmetix.network.NetworkResult
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Being inline with reified R lets TypeToken<R> capture the full generic type at each call site,
 * so lists and other parameterized types parse with their element types.
 */
@Throws(MelmeTixException::class, NullPointerException::class)
suspend inline fun <reified R> NetworkResult.processResult(): R {
    log(LogLevel.Debug) { "Process Result: $this" }

    // The receiver is copied to a local because inside the withContext lambda this refers to the
    // coroutine scope, not to the result.
    val networkResult = this
    return withContext(Dispatchers.Default) {
        log(LogLevel.Debug) { "Type: ${R::class} , network Result: $networkResult " }
        when (networkResult) {
            is NetworkResult.Success -> {
                // An empty body is replaced with {} because Gson returns null for an empty string,
                // so callers get an R built from an empty object instead.
                gson.fromJson<R>(networkResult.data.ifEmpty { "{}" }, object : TypeToken<R>() {}.type)
            }
            is NetworkResult.Error -> {
                // The when is an expression whose value is thrown; network and unknown errors
                // rethrow their stored exception unchanged, so callers can receive types other
                // than MelmeTixException.
                throw when (networkResult) {
                    is NetworkResult.Error.HttpError -> {
                        // A null error body falls back to a fixed generic message.
                        MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                    }
                    is NetworkResult.Error.NetworkError -> {
                        // no network Exception
                        networkResult.exception
                    }
                    is NetworkResult.Error.UnknownError -> {
                        networkResult.exception
                    }
                }
            }
            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }
}

/**
 * This function is used to process the API response but handles custom response exception in a different way
 * @param networkResult
 */
@Throws(MelmeTixException::class, NullPointerException::class)
suspend inline fun <reified R, reified E> processResultWitCustomException(networkResult: NetworkResult): R {
    // Same flow as processResult, but the result is taken as a parameter instead of a receiver,
    // and there is no initial log call.
    return withContext(Dispatchers.Default) {
        log(LogLevel.Debug) { "Type: ${R::class} , network Result: $networkResult " }

        when (networkResult) {
            is NetworkResult.Success -> {
                gson.fromJson<R>(networkResult.data.ifEmpty { "{}" }, object : TypeToken<R>() {}.type)
            }
            is NetworkResult.Error -> {
                throw when (networkResult) {
                    is NetworkResult.Error.HttpError -> {
                        // The error body is parsed into E, and that object is passed to
                        // MelmeTixException.
                        MelmeTixException(
                            gson.fromJson(
                                networkResult.errorBody,
                                E::class.java
                            )

                        )
                    }
                    is NetworkResult.Error.NetworkError -> {
                        networkResult.exception
                    }
                    is NetworkResult.Error.UnknownError -> {
                        networkResult.exception
                    }
                }
            }
            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }
}

/**
 * This function is used to process the API response but handles error also
 */
@Throws(MelmeTixException::class, NullPointerException::class)
suspend inline fun <reified R, reified E> NetworkResult.processResultWithError(): R {

    // Receiver form of processResultWitCustomException; the error body is parsed with
    // E::class.java, which carries no type arguments, so E should not be a generic type.
    val networkResult = this
    return withContext(Dispatchers.Default) {
        log(LogLevel.Debug) { "Type: ${R::class} , network Result: $networkResult " }

        when (networkResult) {
            is NetworkResult.Success -> {
                gson.fromJson<R>(networkResult.data.ifEmpty { "{}" }, object : TypeToken<R>() {}.type)
            }
            is NetworkResult.Error -> {
                throw when (networkResult) {
                    is NetworkResult.Error.HttpError -> {
                        MelmeTixException(
                            gson.fromJson(
                                networkResult.errorBody,
                                E::class.java
                            )

                        )
                    }
                    is NetworkResult.Error.NetworkError -> {
                        networkResult.exception
                    }
                    is NetworkResult.Error.UnknownError -> {
                        networkResult.exception
                    }
                }
            }
            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }
}

/**
 * supportNull picks gsonWithNullSupport over gson for the conversion.
 */
fun Any.toJsonString(supportNull: Boolean = false): String {
    // Every exception from serialization, null pointer and parse errors included, leaves this
    // function as a MelmeTixException.
    try {
        log(LogLevel.Debug) { "toJson String :$this" }
        return if (supportNull) {
            gsonWithNullSupport.toJson(this)
        } else {
            gson.toJson(this)
        }
    } catch (exception: NullPointerException) {
        throw MelmeTixException(exception)
    } catch (exception: JsonParseException) {
        throw MelmeTixException(exception)
    } catch (exception: Exception) {
        throw MelmeTixException(exception)
    }
}
