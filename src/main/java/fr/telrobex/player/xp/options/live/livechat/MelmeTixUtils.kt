package fr.telrobex.player.xp.options.live.livechat

import android.content.Context

internal object MelmeTixUtils {

    /**
     * Same file and key as MelmeTixAccessTokenUtils.getAccessToken. Keep both in step.
     */
    fun getAccessToken(context: Context): String? {
        val prefs = context.getSharedPreferences("fr.telrobex.player.melmetix." + MelmeTixConfig.environment, Context.MODE_PRIVATE)
        return prefs.getString("access.token", null)
    }
}
