/*
 * Serves as the common base for the app's activities. onCreate sets edge-to-edge flags with a
 * transparent status bar before super runs. Subclasses get helpers to tint menu icons, to colour
 * the navigation bar on API 29 and above, and to set orientation by device type. Each start logs
 * the concrete class name.
 */
package fr.telrobex.yatta.presentation.view.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.toArgb
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Permet de définir l'élément de navigation en cours.
     */
    @IdRes
    protected var navigationItemId: Int = 0

    companion object

    private fun tintMenuItem(
        item: MenuItem,
        color: Int,
    ) {
        val drawable = item.icon
        // Items without an icon are skipped. SRC_ATOP recolours only the icon's opaque pixels, so
        // its shape is kept.
        drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    private fun applyFullscreenFlags() {
        // Stable fullscreen layout lets content draw behind the status bar, which is then made
        // transparent.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }

    protected fun tintMenu(
        menu: Menu,
        color: Int,
    ) {
        menu.let { currentMenu ->
            (0 until currentMenu.size()).forEach { index ->
                val item = currentMenu.getItem(index)
                tintMenuItem(item, color)
            }
        }
    }

    protected fun applySystemBarColors(window: Window) {
        // Below API 29 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.navigationBarColor = FtvTheme.colors.bgNeutralWeakerStatic.toArgb()
            // Only the light-navigation-bar bit is cleared; every other visibility flag is kept.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    }

    protected fun applyOrientation() {
        // Tablets follow all sensor rotations, while phones are held in portrait.
        requestedOrientation =
            if (isTablet(this)) {
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyFullscreenFlags()
        // super receives null instead of savedInstanceState, so AppCompatActivity restores no
        // saved state.
        super.onCreate(null)
    }

    override fun onStart() {
        super.onStart()
        // The Timber tag applies only to the next log call, so it must come right before it.
        Timber.tag("YOU_ARE_HERE")
        Timber.d(this.javaClass.name)
    }
}
