/*
 * Holds the page name and page type passed as front-page contextual properties.
 */
package unnamed

data class PianoFrontPageContextualProperties(
  val page: String,
  val pageType: String,
)
