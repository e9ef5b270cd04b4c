/*
 * Signs every outgoing request with an HMAC. The message is built from the access and refresh
 * token headers, the path relative to the base URL, a millisecond timestamp and the body. It is
 * hashed with the product key for the current environment, then formatted and sent as the
 * signature header. The header names come from string resources, which are read once at
 * construction.
 */
package fr.telrobex.login.core.data.libs.okhttp

import android.content.Context
import fr.telrobex.login.core.Environment
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.R
import fr.telrobex.login.core.data.security.BodyEncrypt
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException

class PakeginInterceptor(context: Context) : Interceptor {

    private val baseUrl: String = LoginManager.config.environment.baseUrl

    private val signatureHeader: String = context.getString(R.string.x_hmac_signature)
    private val userHeader: String = context.getString(R.string.x_user)
    private val sourceHeader: String = context.getString(R.string.x_source)
    private val productName: String = LoginManager.config.product.appProduct
    private val refreshKeyName: String = context.getString(R.string.api_key_token_refresh)
    private val accessKeyName: String = context.getString(R.string.api_key_token_access)

    private fun bodyToString(request: RequestBody?): String {
        return if (request == null) {
            ""
        } else {
            // Copies the body into an in-memory buffer and reads it back as UTF-8, so a request
            // without a body is signed as an empty string.
            val buffer = Buffer()
            request.writeTo(buffer)
            buffer.readUtf8()
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val refreshToken = request.header(refreshKeyName)
        val accessToken = request.header(accessKeyName)
        val bodyContent = bodyToString(request.body)
        val path = request.url.toUri().toString().substringAfter(baseUrl)
        // Only PROD signs with the production key; every other environment uses the preprod key.
        val key = when(LoginManager.config.environment){
            Environment.PROD -> LoginManager.config.product.prodKeyValue
            else -> LoginManager.config.product.preprodKeyValue
        }
        // This one timestamp is both signed and sent as the user header, so the two values always
        // match.
        val userId = "${System.currentTimeMillis()}"

        val stringToBeEncrypt = BodyEncrypt.formatMessage(
            accessToken = accessToken,
            uri = path,
            refreshToken = refreshToken,
            proxyUserId = userId,
            requestBody = bodyContent
        )

        val key256 = BodyEncrypt.makeHashFromHMac(text = stringToBeEncrypt, secret = key)
        val signature = BodyEncrypt.specificFormatHMac(key256)

        return chain.proceed(
            request.newBuilder()
                .header(signatureHeader, signature)
                .header(userHeader, userId)
                .header(sourceHeader, productName)
                .header("Content-Type", "application/json")
                .build()
        )
    }
}
