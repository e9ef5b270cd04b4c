package fr.telrobex.player.xp.livechat

import android.content.Context

object MelmeTixUtils {

    fun getAccessToken(context: Context): String? {
        // Same file and key as MelmeTixAccessTokenUtils, so it returns the token saved there.
        return context.getSharedPreferences("fr.telrobex.player.melmetix." + MelmeTixConfig.environment, Context.MODE_PRIVATE)
            .getString("access.token", null)
    }
}
