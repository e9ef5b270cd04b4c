/*
 * Replaces the User-Agent header of every request with the app's package name and version,
 * followed by the Android release, the device model and the build id.
 */
package fr.telrobex.login.core.data.libs.retrofit

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class UserAgentInterceptor(context: Context) : Interceptor {
    private val packageName: String = context.packageName
    /**
     * The package info is looked up once, at construction, and is not re-read for each request.
     */
    private val packageInfo: PackageInfo = context.packageManager.getPackageInfo(packageName, 0)
    private val versionName: String? = packageInfo.versionName

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // Example: "com.example.app/1.0 (Linux; Android 13; SomeModel Build/ABC)". A null
        // versionName appears as the text "null".
        val userAgent = packageName + '/'.toString() + versionName + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID + ")"

        val request = original.newBuilder().header("User-Agent", userAgent).build()

        return chain.proceed(request)
    }
}
