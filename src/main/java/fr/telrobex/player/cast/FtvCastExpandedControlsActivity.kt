/*
 * Cast expanded-controls screen that adds one action-bar item to its options menu. The item holds
 * a route-picker action provider with its own style.
 */
package fr.telrobex.player.cast

import android.view.Menu
import android.view.MenuItem

import androidx.core.view.MenuItemCompat

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

import fr.telrobex.player.R
import fr.telrobex.player.cast.button.FtvMediaRouteActionProvider

class FtvCastExpandedControlsActivity : ExpandedControllerActivity() {

    companion object {
        private const val MENU_ITEM_ID = 1
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Lets the base activity build its own menu first, and the route item is appended after
        // it.
        super.onCreateOptionsMenu(menu)
        // A null menu yields a null item, and then nothing is added.
        val item: MenuItem? = menu?.add(Menu.NONE, MENU_ITEM_ID, Menu.NONE, R.string.ftv_player_cast_menu_item)
        item?.let {
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            val routeActionProvider = FtvMediaRouteActionProvider(this)
            // The provider keeps its own background, and the style below controls how the button
            // looks.
            routeActionProvider.setShouldOverrideBackground(false)
            routeActionProvider.setStyleId(R.style.FtvMediaRoutePlayerButtonStyle)
            MenuItemCompat.setActionProvider(item, routeActionProvider)
        }
        // Returning true makes the menu show.
        return true
    }
}
