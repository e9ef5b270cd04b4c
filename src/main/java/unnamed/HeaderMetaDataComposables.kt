/*
 * Builds a preview of the header metadata composable from sample content. The private
 * HeaderMetaDataPreviewContent assembles a persistent set of header items (logo, title, subtitle
 * and a metas block with tags, hero icons, body text and a redirect button). It adds download and
 * playback state and passes all of it to HeaderMetaData. previewContent exposes that function as a
 * ColumnScope lambda, so other code can place it inside a Column.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList

internal object HeaderMetaDataComposables {

    @Composable
    private fun ColumnScope.HeaderMetaDataPreviewContent() {

        // The items sit in a persistent set, which keeps insertion order and would merge two equal
        // entries into one.
        val headerItems = persistentSetOf<HeaderItem>(
            HeaderItem.Logo(
                source = "https://via.placeholder.com/300",
                description = "Logo",
            ),
            HeaderItem.Title(
                title = LoremIpsum(5).values.joinToString(),
            ),
            HeaderItem.SubTitle(
                subTitle = LoremIpsum(10).values.joinToString(),
            ),
            HeaderItem.Metas(
                metasDetails = persistentSetOf(
                    HeaderItem.Metas.MetasContent.Tags(
                        items = persistentSetOf(
                            LabelText("Tag 1"),
                            LiveItem,
                            TextItem("Tag 2"),
                            SymbolItem.Minus10Item,
                            IconItem.France2Item {},
                            CategoryItem(ColorfulTab.Kid("")),
                        ),
                    ),
                    HeaderItem.Metas.MetasContent.HeroMetas(
                        icons = listOf(
                            IconSource(
                                source = ChannelBrand.FRANCE_TV.id,
                            ),
                        ).toImmutableList(),
                    ),
                    HeaderItem.Metas.MetasContent.BodyMetas(
                        items = persistentSetOf(
                            ContentBlock2.Synopsis(
                                description = LoremIpsum(40).values.joinToString(),
                            ),
                            ContentBlock2.ExpandText,
                        )
                    ),
                    HeaderItem.Metas.MetasContent.RedirectButton(
                        crossTvPageConfigs = persistentSetOf(
                            NewCtaConfig(
                                cta = ChannelBrand.FRANCE2.id,
                                trackingId = "france-2",
                                label = "Tout sur Canal Exemple",
                                type = CtaType.CHANNEL,
                                highlight = true,
                            ),
                        ),
                    )
                )
            )
        )

        // Both callbacks are empty, so selecting an item or tapping more does nothing in the
        // preview, and progress .5f puts the resume state halfway.
        HeaderMetaData(
            headerState = MetaDataHeaderUiState(
                items = headerItems,
                downloadUiState = DownloadUiState(),
                buttonPlaybackUiState = ButtonPlaybackUiState(
                    title = "reprendre",
                    subtitle = "S1 E1 - Titre épisode",
                    duration = "XX h XX min restantes",
                    progress = .5f,
                ),
                background = "https://via.placeholder.com/300"
            ),
            modifier = Modifier.fillMaxWidth(),
            onItemSelected = {

            },
            onMoreClicked = {

            },
        )
    }

    /**
     * Wrapping the private composable in a public lambda lets callers outside this object show the
     * preview without exposing the function itself.
     */
    val previewContent: @Composable ColumnScope.() -> Unit = {
        HeaderMetaDataPreviewContent()
    }
}
