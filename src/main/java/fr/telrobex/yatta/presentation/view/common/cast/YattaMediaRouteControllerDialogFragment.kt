/*
 * Controller dialog fragment whose creation hook returns YattaMediaRouteControllerDialog, so the
 * media router shows the themed controller dialog whenever it opens this fragment.
 */
package fr.telrobex.yatta.presentation.view.common.cast

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteControllerDialog
import androidx.mediarouter.app.MediaRouteControllerDialogFragment

class YattaMediaRouteControllerDialogFragment : MediaRouteControllerDialogFragment() {
    override fun onCreateControllerDialog(
        context: Context,
        savedInstanceState: Bundle?
    ): MediaRouteControllerDialog {
        return YattaMediaRouteControllerDialog(context)
    }
}
