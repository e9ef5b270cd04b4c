package unnamed

import java.security.InvalidParameterException

/**
 * Both calls may throw InvalidParameterException; a normal return always carries a Success
 * response.
 */
interface OtpRequester {

    /**
     * Requests an OTP code for the given phone number.
     */
    @Throws(InvalidParameterException::class)
    suspend fun requestOtp(msisdn: String, sender: String): Success<OtpApi.Response>

    /**
     * Requests an OTP code for the given phone number with a prefix.
     */
    @Throws(InvalidParameterException::class)
    suspend fun requestOtpWithPrefix(
        msisdn: String,
        prefix: String
    ): Success<OtpApi.Response>
}
