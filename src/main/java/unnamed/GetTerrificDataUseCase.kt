/*
 * Resolves a page entry from remote configuration for a given param and turns it into highlight or
 * banner data. invoke reads the flag-gated config, picks a page according to the param kind, and
 * passes it to the mapper only when a page was found. Item lookups try several maps in turn,
 * falling back from program path to category to nested items. Video items swap in the config's
 * video page instead.
 */
package unnamed

class GetTerrificDataUseCase(
    private val remoteConfig: RemoteConfig,
    private val mapper: PageHighlighter
) {
    suspend operator fun invoke(param: TerrificParam): Pages? {
        // A disabled flag or an absent config both end the call with null before anything is
        // logged.
        val config = getConfig() ?: return null

        Logger.log("Terrific param: $param")

        val page = when (param) {
            is TerrificParam.Recherche -> config.recherche
            is TerrificParam.Category -> findPageByPath(config, param.path)
            is TerrificParam.HighlightItem -> findPageForItem(config, param.item)
            is TerrificParam.BannerItem -> findPageForItem(config, param.item)
        }

        Logger.log("Terrific page: $page")

        // A missing page returns null without calling the mapper.
        if (page == null) return null

        // This second dispatch on param only chooses the builder; the page found above is its only
        // input.
        val result = when (param) {
            is TerrificParam.Highlight -> mapper.buildHighlight(page)
            is TerrificParam.Banner -> mapper.buildBanner(page)
        }

        Logger.log("Terrific data: $result")

        return result
    }

    // The pages are only read when the feature flag is enabled.
    private suspend fun getConfig(): TerrificConfig? {
        val enabled = remoteConfig.getValue<Boolean>(RemoteConfigKeys.TerrificEnabled)
        // A null flag value counts as disabled, just like false.
        if (enabled != true) return null
        return remoteConfig.getValue<TerrificConfig>(RemoteConfigKeys.TerrificPages)
    }

    private fun findCategoryPage(config: TerrificConfig, category: ContentItem.Category?): TerrificConfig.Page? {
        return config.programsByCategory[category?.urlComplete]
    }

    private fun findTabByPath(config: TerrificConfig, path: String): TerrificConfig.Page? {
        return config.programs[path]
    }

    private fun findItemByPath(config: TerrificConfig, path: String): TerrificConfig.Page? {
        return config.events[path]
    }

    private fun findPageByPath(config: TerrificConfig, path: String): TerrificConfig.Page? {
        return config.categories[path]
    }

    private fun findPageForItem(config: TerrificConfig, item: ContentItem): TerrificConfig.Page? {
        // Integral tries its program path, then its category, then recurses on its event; Unitaire
        // tries its category, then recurses on its program; any other item kind gives null.
        val page = when (item) {
            is ContentItem.Category -> findPageByPath(config, item.urlComplete)
            is ContentItem.Event -> findItemByPath(config, item.path)
            is ContentItem.Program -> findTabByPath(config, item.path) ?: findCategoryPage(config, item.category)
            is ContentItem.Integral -> findTabByPath(config, item.program.path)
                ?: findCategoryPage(config, item.category)
                ?: findPageForItem(config, item.event)
            is ContentItem.Unitaire -> findCategoryPage(config, item.categoryUnitaire) ?: findPageForItem(config, item.program)
            else -> null
        }

        // Video items use the video page, keeping the embedding id of the matched page.
        return if (page != null && item is VideoItem) {
            // For example, a match with embeddingId E returns config.videos with only embeddingId
            // replaced by E.
            config.videos.copy(embeddingId = page.embeddingId)
        } else {
            page
        }
    }
}
