/*
 * Holds the nullable content a regular card can display, together with its variant type, and maps
 * that type to an accessibility click label. Every content field defaults to null, so only type
 * must be supplied.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.regular

import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType

data class CardRegularUiState(
  val contentDescription: String? = null,
  val imageUrl: String? = null,
  val topStartLabel: String? = null,
  val bottomStartLabel: String? = null,
  val channelIcon: ImageAccess? = null,
  val csa: TagType.Icon? = null,
  val progress: Float? = null,
  val programTitle: String? = null,
  val videoTitle: String? = null,
  val type: CardRegularType
) {
  /**
   * Picks a string resource id for the type, then resolves it through resourcesProvider;
   * Placeholder yields null and skips the lookup. Five variants, such as Replay and Video, share
   * the video label.
   */
  fun getAccessClickLabel(
    resourcesProvider: ResourcesProvider
  ): String? {
    return when (type) {
      CardRegularType.Live -> R.string.card_item_live_content_description_click

      is CardRegularType.Group -> {
        // This inner when is exhaustive over Group's sealed subtypes, so adding a subtype stops
        // compilation here until it gets a label.
        when (type) {
          CardRegularType.Group.Event -> {
            R.string.card_item_event_content_description_click
          }

          CardRegularType.Group.Program -> {
            R.string.card_item_program_content_description_click
          }

          CardRegularType.Group.Collection -> {
            R.string.card_item_collection_content_description_click
          }
        }
      }

      CardRegularType.Article -> R.string.card_item_article_content_description_click
      CardRegularType.Deletion,
      CardRegularType.KidUnavailable,
      CardRegularType.Replay,
      CardRegularType.Unitary,
      CardRegularType.Video -> R.string.card_item_video_content_description_click

      CardRegularType.Placeholder -> null
    }?.let { resourcesProvider.getString(it) }
  }
}
