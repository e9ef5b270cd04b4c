package fr.telrobex.player.webservice.service.abtest

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

/**
 * The body is returned raw, so flag parsing happens in the caller.
 */
interface ABTestWebService {

    /**
     * Retrieve AB TEST flags and values
     */
    @GET("abtest/v1.json")
    suspend fun getABTest(): Response<ResponseBody>
}
