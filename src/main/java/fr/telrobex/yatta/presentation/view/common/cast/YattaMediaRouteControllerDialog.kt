/*
 * Media route controller dialog that always applies the app's cast controller dialog style from
 * resources.
 */
package fr.telrobex.yatta.presentation.view.common.cast

import android.content.Context
import androidx.mediarouter.app.MediaRouteControllerDialog
import fr.telrobex.yatta.R

class YattaMediaRouteControllerDialog(
    context: Context
) : MediaRouteControllerDialog(context, R.style.YattaLightDialogTheme_CastController)
