/*
 * Supplies a fixed two-entry Highlight list, built from positional arguments, as sample data for
 * the previews.
 */
package fr.telrobex.player.xp.options.live.highlights.component

import fr.telrobex.player.webservice.model.highlights.Highlight

object MockPreviewHighlight {
  /**
   * The cell previews read first(), so they show only the first entry.
   */
  val highlightItems: List<Highlight> = listOf(
    Highlight(
      null,
      "Championnats du monde",
      "16h25 grosse performance",
      "editorial_title",
      "https://assets.example/images/preview.jpg",
      null,
      "category",
    ),
    Highlight(
      null,
      "Championnats du monde",
      "16h26 grosse performance",
      "editorial_title",
      null,
      "category",
      "sub_category",
    ),
  )
  }
