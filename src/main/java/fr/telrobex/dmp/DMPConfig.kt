package fr.telrobex.dmp

import okhttp3.logging.HttpLoggingInterceptor

/**
 * DMP configuration
 */
data class DMPConfig(
    val appId: String,
    val secret: String,
    val keyId: String,
    val env: Env = Env.PROD,
    val advertisingId: String? = null,
    val publicId: String? = null,
    val airshipChannelId: String? = null,
    val userAgent: String? = null,
    val logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE
)
