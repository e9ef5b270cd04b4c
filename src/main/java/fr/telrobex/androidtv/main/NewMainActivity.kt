/*
 * Sets up an edge-to-edge window with a transparent status bar in both light and dark modes, then
 * shows Compose content inside FtvTheme.
 */
package fr.telrobex.androidtv.main

import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import fr.telrobex.yatta.design.tv.theme.FtvTheme

class NewMainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )

        super.onCreate(savedInstanceState)
        setContent {
            FtvTheme(content = loginThemeLambda)
        }
    }
}
