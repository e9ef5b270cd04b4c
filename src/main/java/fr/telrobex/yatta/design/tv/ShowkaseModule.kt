/*
 * Marks the root module that Showkase uses to generate its component browser.
 */
package fr.telrobex.yatta.design.tv

import com.airbnb.android.showkase.annotation.ShowkaseRoot
import com.airbnb.android.showkase.annotation.ShowkaseRootModule

@ShowkaseRoot
internal class ShowkaseModule : ShowkaseRootModule
