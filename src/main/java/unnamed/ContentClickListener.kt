package unnamed

import fr.telrobex.yatta.domain.content.Content

/**
 * When callers omit playlistType or zoneProvenance, implementations receive null.
 */
interface ContentClickListener {
  /**
   * Capture the user action after clicking on a content.
   * @param content The content from which the action was performed
   * @param contentPosition The position of the content in the playlist
   * @param playlistType The playlist type
   */
  fun onContentClick(
    content: Content,
    contentPosition: Int,
    playlistName: String,
    playlistType: String? = null,
    zoneProvenance: String? = null,
  )
}
