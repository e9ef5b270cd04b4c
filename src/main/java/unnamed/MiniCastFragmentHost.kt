/*
 * Embeds an existing Fragment in Compose by creating a FragmentContainerView inside an AndroidView
 * and committing the fragment into it through the activity's fragment manager.
 */
package unnamed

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
    modifier: Modifier = Modifier
) {
    // The cast throws ClassCastException when the composition's context is not a FragmentActivity.
    val context = LocalContext.current as FragmentActivity

    AndroidView(
        factory = { ctx ->
            createFragmentContainer(context, fragment, ctx)
        },
        modifier = modifier.fillMaxWidth()
    )
}

private fun createFragmentContainer(
    activity: FragmentActivity,
    fragment: Fragment,
    ctx: Context
): FragmentContainerView {
    return FragmentContainerView(ctx).apply {
        // replace() finds its container by id, so the view needs a generated id before the
        // transaction.
        id = View.generateViewId()
        // commitAllowingStateLoss lets the commit run even after the activity has saved its state,
        // although the transaction can then be lost on restore.
        activity.supportFragmentManager.beginTransaction()
            .replace(id, fragment)
            .commitAllowingStateLoss()
    }
}
