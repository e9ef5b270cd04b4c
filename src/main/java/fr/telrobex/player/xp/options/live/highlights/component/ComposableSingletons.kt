/*
 * Builds two preview cells from the first mock highlight, each on the senary background colour. A
 * null title or image URL falls back to the literal "test", while the date is passed through
 * unchanged. The selection callbacks are empty, so clicking a cell changes nothing.
 */
package fr.telrobex.player.xp.options.live.highlights.component

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import fr.telrobex.player.ui.theme.PlayerColors

object ComposableSingletons {
  /**
   * The two cells differ only in isSelected. Both read the first mock item, so an empty
   * highlightItems list throws NoSuchElementException.
   */
  internal val `lambda-1`: @Composable () -> Unit = @Composable
      {
      // All three first() calls read the same element of an immutable val list, so title, date and
      // icon always come from one highlight.
      HighlightCell(
        modifier = Modifier.background(color = PlayerColors.Background.senary),
        title = MockPreviewHighlight.highlightItems.first().title ?: "test",
        date = MockPreviewHighlight.highlightItems.first().highlightedAt,
        iconUrl = MockPreviewHighlight.highlightItems.first().imageUrl ?: "test",
        isSelected = true,
        onSelectItem = {  },
      )
    }
    
  
  internal val `lambda-2`: @Composable () -> Unit = @Composable
      {
      // Any argument changed in lambda-1 must also be changed here to keep the two previews
      // comparable.
      HighlightCell(
        modifier = Modifier.background(color = PlayerColors.Background.senary),
        title = MockPreviewHighlight.highlightItems.first().title ?: "test",
        date = MockPreviewHighlight.highlightItems.first().highlightedAt,
        iconUrl = MockPreviewHighlight.highlightItems.first().imageUrl ?: "test",
        isSelected = false,
        onSelectItem = {  },
      )
    }
    
}
