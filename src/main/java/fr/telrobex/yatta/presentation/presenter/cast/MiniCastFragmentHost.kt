/*
 * Embeds a Fragment in Compose. It creates a FragmentContainerView with a fresh id and places the
 * fragment into it through the activity's fragment manager.
 */
package fr.telrobex.yatta.presentation.presenter.cast

import android.content.Context
import android.view.View

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView

@Composable
fun MiniCastFragmentHost(
    fragment: Fragment,
    modifier: Modifier = Modifier,
) {
    // This cast throws a ClassCastException unless the composition's context is a
    // FragmentActivity.
    val activity = LocalContext.current as FragmentActivity

    AndroidView(
        factory = { context -> createFragmentContainer(activity, fragment, context) },
        modifier = modifier.fillMaxWidth(),
    )
}

private fun createFragmentContainer(
    activity: FragmentActivity,
    fragment: Fragment,
    context: Context,
) = FragmentContainerView(context).apply {
    // The replace transaction finds the container by this generated id, and
    // commitAllowingStateLoss commits even after state is saved.
    id = View.generateViewId()
    activity.supportFragmentManager.beginTransaction()
        .replace(id, fragment)
        .commitAllowingStateLoss()
}
