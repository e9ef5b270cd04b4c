/*
 * Media route dialog factory that supplies YattaMediaRouteControllerDialogFragment, linking the
 * router's controller dialog to the themed dialog defined beside it.
 */
package fr.telrobex.yatta.presentation.view.common.cast

import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory

class YattaMediaRouteDialogFactory : MediaRouteDialogFactory() {
    override fun onCreateControllerDialogFragment(): MediaRouteControllerDialogFragment {
        return YattaMediaRouteControllerDialogFragment()
    }
}
