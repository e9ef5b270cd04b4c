/*
 * Gives the blocked screen its back arrow and logo views for MayHaveToolbar, and hands toolbar
 * display straight to that interface's default implementation.
 */
package fr.telrobex.login.app.view.ui.blocked

import android.widget.ImageView

import fr.telrobex.login.app.common.featured.MayHaveToolbar
import fr.telrobex.login.app.view.navigation.LoginNavigationImpl

class BlockedView(override val backArrow: ImageView,
                  override val appLogo: ImageView
) : MayHaveToolbar {
    override fun shouldDisplayToolbar(shouldDisplay: Boolean, navigation: LoginNavigationImpl?) =
        super<MayHaveToolbar>.shouldDisplayToolbar(shouldDisplay, navigation)
}
