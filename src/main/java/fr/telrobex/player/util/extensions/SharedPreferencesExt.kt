/*
 * Runs a block on one preferences editor, then saves its changes synchronously or asynchronously.
 */
package fr.telrobex.player.util.extensions

import android.annotation.SuppressLint
import android.content.SharedPreferences

@SuppressLint("ApplySharedPref")
internal fun SharedPreferences.edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    action(editor)
    // commit() blocks and reports success, while apply() writes in the background.
    if (commit) {
        editor.commit()
    } else {
        editor.apply()
    }
}
