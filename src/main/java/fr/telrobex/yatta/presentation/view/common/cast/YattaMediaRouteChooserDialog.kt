/*
 * Media route chooser dialog built with a theme argument of 0 and no custom style.
 */
package fr.telrobex.yatta.presentation.view.common.cast

import android.content.Context
import androidx.mediarouter.app.MediaRouteChooserDialog

class YattaMediaRouteChooserDialog(context: Context) : MediaRouteChooserDialog(context, 0)
