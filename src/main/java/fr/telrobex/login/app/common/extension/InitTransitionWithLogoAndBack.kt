/*
 * Fragment helpers that put the toolbar image into the logo view and, when the toolbar is
 * displayed, set up a shared-element enter transition.
 */
package fr.telrobex.login.app.common.extension

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater
import fr.telrobex.login.app.R
import fr.telrobex.login.app.view.navigation.isDisplayToolbar
import fr.telrobex.login.app.view.navigation.toolbarImageRes

/**
 * Does nothing if the fragment has no view yet or its layout lacks this logo ImageView.
 */
fun Fragment.initLogo() {
    this.view?.findViewById<ImageView>(R.id.ftv_login_appLogo)?.setImageResource(toolbarImageRes)
}

/**
 * init the fragment transition for a fragment containing a logo
 */
fun Fragment.initTransitionWithLogoAndBack() {
    // Only an exact true flag sets the transition, and requireContext makes this throw when the
    // fragment is not attached.
    if (isDisplayToolbar == true) {
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext())
                .inflateTransition(R.transition.shared_transition_details)
        allowReturnTransitionOverlap = true
        allowEnterTransitionOverlap = true
    }
}
