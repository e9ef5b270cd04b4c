/*
 * Shows or hides the back arrow and app logo together, and wires the arrow to navigate back.
 */
package fr.telrobex.login.app.common.featured

import android.view.View
import android.widget.ImageView
import fr.telrobex.login.app.common.extension.navigateUp
import fr.telrobex.login.app.view.navigation.LoginNavigationImpl

interface MayHaveToolbar {

    val backArrow: ImageView
    val appLogo: ImageView

    fun shouldDisplayToolbar(
        doesToolbarRequire: Boolean,
        navigation: LoginNavigationImpl?,
    ) {
        backArrow.visibility = if (doesToolbarRequire) View.VISIBLE else View.GONE
        appLogo.visibility = if (doesToolbarRequire) View.VISIBLE else View.GONE

        // The listener is set even when the arrow is hidden, and it uses the activity's back press
        // before the given navigation.
        backArrow.setOnClickListener { backArrow.navigateUp(navigation) }
    }
}
