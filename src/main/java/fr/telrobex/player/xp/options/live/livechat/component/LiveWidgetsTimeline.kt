/*
 * Hosts the engagement SDK's widget timeline inside Compose by wrapping a WidgetsTimeLineView in
 * an AndroidView. Its factory first resets the manager's timeline view model for the given content
 * session. It then builds the view from that model and the manager's SDK instance, under the
 * CustomWidgetTheme style, with a timeline separator and a black background.
 */
package fr.telrobex.player.xp.options.live.livechat.component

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
import fr.telrobex.player.xp.options.live.livechat.MelmeTixManager

@Composable
internal fun LiveWidgetsTimeline(
    manager: MelmeTixManager,
    contentSession: MelmeTixContentSession
) {

        AndroidView(
            modifier = Modifier
                .background(Color.Black)
                .fillMaxSize()
                .padding(top = 10.dp),
            factory = { context ->
                manager.resetTimeLineViewModel(contentSession)
                val ctw = ContextThemeWrapper(context, R.style.CustomWidgetTheme)
                val widgetTImeLineView = WidgetsTimeLineView(
                    ctw,
                    manager.timeLineViewModel!!,
                    manager.engagementSDK!!
                )
                widgetTImeLineView.setSeparator(ContextCompat.getDrawable(context, R.drawable.ftv_player_melmetix_timeline_separator))
                widgetTImeLineView.setBackgroundColor(android.graphics.Color.BLACK);
                widgetTImeLineView
            }
        )
}
