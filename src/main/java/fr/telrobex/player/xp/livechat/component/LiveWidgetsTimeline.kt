/*
 * Embeds the SDK's view-based widgets timeline in Compose through AndroidView. In the factory, the
 * manager's timeline view model is reset for the given content session before the view is built
 * from that view model and the engagement SDK, so the reset has to come first. Both manager
 * properties are asserted with !!, so either one still being null throws. The view uses the
 * CustomWidgetTheme wrapper and gets a separator drawable.
 */
package fr.telrobex.player.xp.livechat.component

import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.melmetix.engagementsdk.MelmeTixContentSession
import com.melmetix.engagementsdk.widget.timeline.WidgetsTimeLineView
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.livechat.MelmeTixManager

@Composable
fun LiveWidgetsTimeline(
    manager: MelmeTixManager,
    contentSession: MelmeTixContentSession,
) {
    // Background comes before padding in the chain, so the 10dp top inset is also painted black
    // rather than left transparent.
    AndroidView(modifier = Modifier
        .background(Color.Black)
        .fillMaxSize()
        .padding(bottom = 0.dp, start = 0.dp, top = 10.dp, end = 0.dp),
        factory = { context ->
            manager.resetTimeLineViewModel(contentSession)
            val themedContext =
                ContextThemeWrapper(context, R.style.CustomWidgetTheme)
            WidgetsTimeLineView(
                themedContext,
                manager.timeLineViewModel!!,
                manager.engagementSDK!!
            ).apply {
                // The drawable is resolved from the host context, not themedContext, so the widget
                // theme does not affect it.
                this.setSeparator(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ftv_player_melmetix_timeline_separator
                    )
                )
                // Paints the view itself black so it matches the Compose background behind it.
                this.setBackgroundColor(android.graphics.Color.BLACK)
            }
        }
    )
}
