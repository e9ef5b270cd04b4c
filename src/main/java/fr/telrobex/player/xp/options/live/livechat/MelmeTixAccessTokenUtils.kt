/*
 * Reads and writes the live-chat access token in private SharedPreferences whose file name ends
 * with the current MelmeTixConfig.environment. Each environment therefore keeps its own token, and
 * environment must be set before either call.
 */
package fr.telrobex.player.xp.options.live.livechat

import android.content.Context

internal object MelmeTixAccessTokenUtils {

    fun getAccessToken(context: Context): String? {
        val prefs = context.getSharedPreferences("fr.telrobex.player.melmetix." + MelmeTixConfig.environment, Context.MODE_PRIVATE)
        return prefs.getString("access.token", null)
    }

    /**
     * A null token is ignored and the previously stored token stays; commit writes on the calling
     * thread.
     */
    fun saveAccessToken(context: Context, accessToken: String?) {
        if (accessToken != null) {
            val prefs = context.getSharedPreferences(
                "fr.telrobex.player.melmetix." + MelmeTixConfig.environment,
                Context.MODE_PRIVATE
            )
            val editor = prefs.edit()
            editor.putString("access.token", accessToken)
            editor.commit()
        }
    }
}
