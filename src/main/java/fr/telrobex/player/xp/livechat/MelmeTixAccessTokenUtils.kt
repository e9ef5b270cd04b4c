/*
 * Reads and writes the access token in a private preferences file whose name ends with the current
 * environment, so each environment keeps its own token.
 */
package fr.telrobex.player.xp.livechat

import android.content.Context

object MelmeTixAccessTokenUtils {

    fun getAccessToken(context: Context): String? {
        return context.getSharedPreferences("fr.telrobex.player.melmetix." + MelmeTixConfig.environment, Context.MODE_PRIVATE)
            .getString("access.token", null)
    }

    fun saveAccessToken(context: Context, accessToken: String?) {
        // A null token is ignored, so any token already stored stays in place.
        if (accessToken != null) {
            val editor = context.getSharedPreferences(
                "fr.telrobex.player.melmetix.${MelmeTixConfig.environment.name}",
                Context.MODE_PRIVATE
            ).edit()
            editor.putString("access.token", accessToken)
            editor.commit()
        }
    }
}
