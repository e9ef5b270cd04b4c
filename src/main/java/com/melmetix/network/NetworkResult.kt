package com.melmetix.network

/**
 * What a request gave: the body text on any 2xx, otherwise the kind of failure.
 */
sealed class NetworkResult {
    data class Success(val data: String) : NetworkResult()

    sealed class Error : NetworkResult() {
        data class HttpError(val code: Int, val errorBody: String?) : Error()
        data class NetworkError(val exception: Exception) : Error()
        data class UnknownError(val exception: Exception) : Error()
    }
}
