/*
 * A serializable configuration that maps string keys to page settings for program, event and
 * category pages, plus single page settings for recherche and videos.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("fr.telrobex.yatta.presentation.common.terrific.TerrificConfig")
data class TerrificConfig(

    @SerialName("programs_by_category")
    val programsByCategory: Map<String, Page>,

    val programs: Map<String, Page>,

    val events: Map<String, Page>,

    val categories: Map<String, Page>,

    val recherche: Page,

    val videos: Page,

) {

    /**
     * Every field has a default, so an empty JSON object decodes to an enabled page with no
     * embedding ID, index or position.
     */
    @Serializable
    @SerialName("fr.telrobex.yatta.presentation.common.terrific.TerrificConfig.Page")
    data class Page(
        @SerialName("embeddingID")
        val embeddingId: String? = null,
        val index: Int? = null,
        val position: PagePosition? = null,
        val enabled: Boolean = true
    ) {

        @Serializable
        @SerialName("fr.telrobex.yatta.presentation.common.terrific.TerrificConfig.Page.Position")
        enum class PagePosition {
            /**
             * Encoded in JSON as lowercase names.
             */
            @SerialName("top")
            TOP,

            @SerialName("bottom")
            BOTTOM
        }
    }
}
