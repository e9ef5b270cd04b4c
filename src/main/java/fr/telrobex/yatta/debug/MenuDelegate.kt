package fr.telrobex.yatta.debug

import android.view.Menu
import android.view.MenuItem
import fr.telrobex.yatta.presentation.view.activity.MainActivity

/**
 * No-op delegate for this flavor, which has no debug menu.
 */
class MenuDelegate {
    /**
     * Adds nothing, so the menu shows no debug entries.
     */
    fun insertExtraMenuItems(menu: Menu) { }
    /**
     * Returns false so the item is never reported as handled here.
     */
    fun onOptionsItemSelected(item: MenuItem, mainActivity: MainActivity): Boolean = false
}
