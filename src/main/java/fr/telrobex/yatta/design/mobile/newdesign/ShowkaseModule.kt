/*
 * Showkase root module, whose qualified name is passed to the browser activity.
 */
package fr.telrobex.yatta.design.mobile.newdesign

import com.airbnb.android.showkase.annotation.ShowkaseRootModule

class ShowkaseModule : ShowkaseRootModule
