/*
 * Turns a page configuration into an embed or banner widget and logs each widget it builds. It
 * returns null when the page is disabled or a required field is missing.
 */
package unnamed

public class PageHighlighter {
  public fun buildHighlight(page: TerrificConfig.Page): TerrificWidget.Embed? {
    // An embed needs both embeddingId and index, and position is ignored here.
    val embeddingId: String = page.embeddingId ?: return null
    val index = page.index ?: return null
    if (!page.enabled) {
      return null
    }
    val data: TerrificWidget.Embed = TerrificWidget.Embed(embeddingId = embeddingId, index = index)
    AppLoggerInstance.log("Terrific: $data")
    return data
  }

  public fun buildBanner(page: TerrificConfig.Page): TerrificWidget.Banner? {
    val embeddingId: String = page.embeddingId ?: return null
    if (!page.enabled) {
      return null
    }
    val position: TerrificConfig.Page.PagePosition = page.position ?: return null
    // The when covers both page positions and maps each one to the banner position of the same
    // name.
    val bannerPosition: TerrificWidget.Banner.Position = when (position) {
      TerrificConfig.Page.PagePosition.TOP -> TerrificWidget.Banner.Position.TOP
      TerrificConfig.Page.PagePosition.BOTTOM -> TerrificWidget.Banner.Position.BOTTOM
    }
    val data: TerrificWidget.Banner = TerrificWidget.Banner(embeddingId = embeddingId, position = bannerPosition)
    AppLoggerInstance.log("Terrific: $data")
    return data
  }
}
