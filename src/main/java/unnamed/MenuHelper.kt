package unnamed

import android.annotation.SuppressLint
import android.view.Menu
import androidx.appcompat.view.menu.MenuBuilder

/**
 * Readies the options menu that CastActivity inflates: items that fall into the overflow keep
 * their icons there.
 */
class MenuHelper {
    @SuppressLint("RestrictedApi")
    fun prepare(menu: Menu) {
        (menu as? MenuBuilder)?.setOptionalIconsVisible(true)
    }
}
