/*
 * Holds an immutable snapshot of what the metadata header shows: a background string, an optional
 * category tab, the header items and nested states for download, header cards, playback button and
 * interactive card. Every property has a default, so an empty header can be built with no
 * arguments and changed through copy. Header items form a closed set of kinds, and one kind nests
 * a further closed set of meta contents, so a `when` over them can cover every case.
 */
package unnamed

/**
 * UI state of the metadata header.
 */
data class MetaDataHeaderUiState(
    val background: String? = null,
    val categoryType: ColorfulTab? = null,
    val items: PreviewParam<HeaderItem> = emptyPreviewParam(),
    val downloadUiState: DownloadUiState = DownloadUiState(),
    val headerCardsUiState: EventListState = EventListState(),
    val buttonPlaybackUiState: ButtonPlaybackUiState? = null,
    val interactiveCardUiState: InteractiveCardUiState? = null,
) {

    /** Items shown in the metadata header. */
    sealed interface HeaderItem {
        /**
         * Title and SubTitle both default to at most two lines of text.
         */
        data class Title(
            val text: String,
            val maxLines: Int = 2,
        ) : HeaderItem

        data class SubTitle(
            val text: String,
            val maxLines: Int = 2,
        ) : HeaderItem

        data class Logo(
            val url: String,
            val contentDescription: String,
        ) : HeaderItem

        /**
         * Groups several meta contents into one header item, and each content kind carries its own
         * list.
         */
        data class Metas(
            val items: PreviewParam<MetasContent>
        ) : HeaderItem {

            sealed interface MetasContent {
                data class Actions(
                    val items: PreviewParam<ActionItemType>
                ) : MetasContent
                data class BodyMetas(
                    val items: PreviewParam<ContentBlockBody>
                ) : MetasContent
                data class HeroMetas(
                    val items: PreviewParam<HeroMetaType>
                ) : MetasContent
                data class Tags(
                    val items: PreviewParam<BadgeModel>
                ) : MetasContent
                data class RedirectButton(
                    val items: PreviewParam<CtaConfig>
                ) : MetasContent
            }
        }
    }
}
