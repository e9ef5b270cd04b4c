package fr.telrobex.player.xp.options.live.highlights

import androidx.compose.runtime.Composable

import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.options.live.highlights.component.MockPreviewHighlight

object ComposableSingletons {
  /**
   * Preview content only: every callback is empty, so close, highlight clicks and the display
   * notice have no effect.
   */
  internal val `lambda-1`: @Composable () -> Unit = @Composable
      {
      HighlightContent(
        highlights = MockPreviewHighlight.highlightItems,
        closeIcon = R.drawable.ftv_player_ic_heart,
        onClose = {  },
        onSelectHighlight = {  },
        onDisplayHighlight = {  },
      )
    }
    
}
