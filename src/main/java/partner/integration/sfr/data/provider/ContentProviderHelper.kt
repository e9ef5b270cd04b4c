/*
 * Builds the identification strings sent with each provider query, and the content URIs of the
 * providers.
 */
package partner.integration.sfr.data.provider

import android.content.Context
import android.net.Uri

object ContentProviderHelper {
    fun getContentProviderParameters(context: Context): Array<String> {
        val packageVersion = getPackageVersion(context)
        return arrayOf(
            "appPackageName=${context.packageName}",
            "appVersion=$packageVersion",
            "partnerContractVersion=1.1"
        )
    }

    private fun getPackageVersion(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
}

fun getContentUri(authority: String, path: String): Uri =
    Uri.parse("content://$authority/$path")
