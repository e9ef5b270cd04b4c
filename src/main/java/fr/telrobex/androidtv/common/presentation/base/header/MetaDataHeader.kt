/*
 * Draws the text-and-badge header of a video page from an ordered list of VideoPageUiState items,
 * and a shimmer placeholder version of the same layout. MetaDataHeader walks item.items once and
 * draws each entry with Title, Subtitle, Description, Logo or Metas. In the same pass it flattens
 * that list through videoPageUiStateContentDescription into one string, which replaces the
 * column's accessibility semantics. MetaDataHeaderPlaceholder walks the list the same way but maps
 * each entry to a placeholder composable and exposes no semantics. The list order is the only
 * ordering, so it fixes both the on-screen order and the spoken order. The preview functions feed
 * hand-built states through these two entry points.
 */
package fr.telrobex.androidtv.common.presentation.base.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import coil3.compose.AsyncImage

import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.helper.rememberResourcesProvider
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.getTvDs
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataBadges
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataBadgesPlaceholder
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataContainer
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataContainerPlaceholder
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.metaDataUiItemsContentDescription
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.tagTypeContentDescription
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Main header composable: lays the items out top to bottom in a fixed-width column and exposes
 * them to accessibility services as one text node instead of one node per child.
 */
@Composable
fun MetaDataHeader(item: VideoPageUiState, modifier: Modifier = Modifier) {

    // Obtained once per composition and used only to build the spoken description. The description
    // helpers for metadata rows and tag badges receive it through
    // videoPageUiStateContentDescription.
    val resourcesProvider = rememberResourcesProvider()

    // Rebuilt only when a VideoPageUiState that is not equal to the last one arrives.
    // resourcesProvider is not a key, so a new provider on its own does not rebuild the string.
    val contentDescription = remember(item) {
        videoPageUiStateContentDescription(item.items, resourcesProvider)
    }

    // clearAndSetSemantics throws away the semantics of every child, such as the Text nodes and
    // the AsyncImage contentDescription, and exposes only the joined string. Without it, a screen
    // reader would announce each child separately. The same width, spacing and alignment are
    // repeated in MetaDataHeaderPlaceholder, so the two should be changed together.
    Column(
        modifier = modifier
            .width(getTvDs(1000.dp))
            .clearAndSetSemantics { text = AnnotatedString(contentDescription) },
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start
    ) {
        // Entries are drawn in list order, and a kind may appear more than once (EventPreview has
        // two Metas items). Each child decides for itself whether to draw. One that returns early
        // emits no layout node, so spacedBy adds no gap for it.
        item.items.forEach {
            when (it) {
                is VideoPageUiState.Item.Description -> Description(it)
                is VideoPageUiState.Item.Logo -> Logo(it.url, it.contentDescription)
                is VideoPageUiState.Item.Metas -> Metas(it)
                is VideoPageUiState.Item.Subtitle -> Subtitle(it)
                is VideoPageUiState.Item.Title -> Title(it)
            }
        }
    }
}

/**
 * Builds the single accessibility string for a header. Each item is mapped to its text, null
 * results are dropped, and the rest are joined with newlines. For example, [Title("A"), Logo(url,
 * contentDescription = null), Subtitle("B")] gives ["A", "B"] and then "A\nB".
 */
fun videoPageUiStateContentDescription(
    items: ImmutableList<VideoPageUiState.Item>,
    resourcesProvider: ResourcesProvider
): String {
    // mapNotNull drops only nulls, which here means a Logo whose contentDescription is null. A
    // blank Title, Subtitle or Description is not drawn on screen but still adds its text here, so
    // Title("") before Subtitle("B") yields "\nB". This when is an expression with no else branch,
    // so a new Item subtype will not compile until it gets a case here.
    return items.mapNotNull {
        when (it) {
            is VideoPageUiState.Item.Description -> it.text
            is VideoPageUiState.Item.Logo -> it.contentDescription
            is VideoPageUiState.Item.Metas -> it.items.joinToString(" ") { metasItem ->
                metasItemContentDescription(resourcesProvider, metasItem)
            }

            is VideoPageUiState.Item.Subtitle -> it.text
            is VideoPageUiState.Item.Title -> it.text
        }
    }.joinToString("\n")
}

/**
 * Picks the description helper for one entry of a Metas item: metadata rows and tag lists each
 * have their own helper. The Metas branch above joins the results with single spaces, so a
 * metadata entry "X" followed by a tags entry "Y" reads "X Y".
 */
private fun metasItemContentDescription(
    resourcesProvider: ResourcesProvider,
    metasItem: VideoPageUiState.Item.Metas.MetasEntry,
): CharSequence = when (metasItem) {
    is VideoPageUiState.Item.Metas.MetasEntry.Metas -> {
        metaDataUiItemsContentDescription(metasItem.items, resourcesProvider)
    }

    is VideoPageUiState.Item.Metas.MetasEntry.Tags -> {
        tagTypeContentDescription(metasItem.items, resourcesProvider)
    }
}

/**
 * Draws the title in the headline style and the strongest static neutral colour, limited to
 * title.maxLines. Unlike Subtitle and Description it passes no overflow, so the Text default
 * applies when the text runs past the limit.
 */
@Composable
fun Title(title: VideoPageUiState.Item.Title, modifier: Modifier = Modifier) {
    // The blank check is cached and keyed on the text length. Both "" and "   " count as blank, so
    // nothing is emitted for them and the header column gets no gap in their place.
    val isLoading = remember(title.text.length) { title.text.isBlank() }
    if (isLoading) return
    Text(
        modifier = modifier,
        text = title.text,
        maxLines = title.maxLines,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        style = FtvTheme.typography.headlineTitle1,
    )
}

/**
 * Draws the subtitle in bodyLargeBold with the same colour as Title. Text longer than maxLines is
 * cut with an ellipsis; with maxLines = 2, a long sentence ends in "…" on the second line.
 */
@Composable
fun Subtitle(subtitle: VideoPageUiState.Item.Subtitle, modifier: Modifier = Modifier) {
    // Same cached blank check as Title: blank text emits nothing, although the text still takes
    // part in the accessibility string built by videoPageUiStateContentDescription.
    val isLoading = remember(subtitle.text.length) { subtitle.text.isBlank() }
    if (isLoading) return
    Text(
        modifier = modifier,
        text = subtitle.text,
        maxLines = subtitle.maxLines,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        style = FtvTheme.typography.bodyLargeBold,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Draws the description in bodySmallRegular, ellipsised at description.maxLines. The previews use
 * maxLines = 2, so a three-line synopsis shows two lines ending in "…".
 */
@Composable
fun Description(description: VideoPageUiState.Item.Description, modifier: Modifier = Modifier) {
    // Blank text makes this composable emit nothing; the check is cached in the same way as in
    // Title and Subtitle.
    val isLoading = remember(description.text.length) { description.text.isBlank() }
    if (isLoading) return
    Text(
        modifier = modifier,
        text = description.text,
        maxLines = description.maxLines,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        style = FtvTheme.typography.bodySmallRegular,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Takes the url and description as plain values rather than the Logo item, so MetaDataHeader
 * unpacks them at the call site. It has no modifier parameter, so the caller cannot change the
 * fixed 196.dp height that goes through getTvDs. Coil's AsyncImage loads the url asynchronously.
 */
@Composable
fun Logo(
    url: String?,
    contentDescription: String?,
) {
    // A null url draws nothing, with no spacing gap. Any non-null url is passed to Coil as it is.
    if (url == null) return
    AsyncImage(
        modifier = Modifier.height(getTvDs(196.dp)),
        model = url,
        contentDescription = contentDescription,
    )
}

/**
 * Stacks the entries of one Metas item in a nested column. Its spacing is betweenCompSm, tighter
 * than the betweenCompMd used between header items. Metadata entries go to MetaDataContainer and
 * tag entries to MetaDataBadges, in list order.
 */
@Composable
fun Metas(metas: VideoPageUiState.Item.Metas, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
        horizontalAlignment = Alignment.Start
    ) {
        // Entries of either kind may repeat and come in any order; the shown previews put the
        // metadata row before the tags.
        metas.items.forEach {
            when (it) {
                is VideoPageUiState.Item.Metas.MetasEntry.Metas -> MetaDataContainer(it.items)
                is VideoPageUiState.Item.Metas.MetasEntry.Tags -> MetaDataBadges(it.items)
            }
        }
    }
}

// region preview

@Composable
@Preview(
    name = "integral",
)
/**
 * Preview that uses every Item kind, with the Logo first, followed by a title, a subtitle, one
 * metadata row, a full set of tags and a description.
 */
fun IntegralPreview() {
    MetaDataHeader(
        item = VideoPageUiState(
            items = persistentListOf(
                VideoPageUiState.Item.Logo(
                    url = "",
                    contentDescription = null,
                ),
                VideoPageUiState.Item.Title(
                    text = "Titre programme sur 1 ligne max",
                    maxLines = 1,
                ),
                VideoPageUiState.Item.Subtitle(
                    text = "Exemple de titre de la vidéo sur 2 lignes maximum. Lorem ipsum dolor sit amet, consectetur adipiscing elit",
                    maxLines = 2,
                ),
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Metas(
                            items = persistentListOf(
                                MetaDataUiItem.Channel(ImageAccess.Res(DiffusionLogos.FRANCE_TV.short, null)),
                                MetaDataUiItem.ChannelSeparator,
                                MetaDataUiItem.Text("Sous-catégorie"),
                                MetaDataUiItem.DotSeparator,
                                MetaDataUiItem.Text("Durée"),
                            )
                        ),
                        VideoPageUiState.Item.Metas.MetasEntry.Tags(
                            items = persistentListOf(
                                TagType.Label.Reverse(LabelValue(value = "Sponsorisé")),
                                TagType.Icon.Minus10,
                                TagType.Label.Default(LabelValue(value = "Tous publics")),
                                TagType.Icon.AudioDescription,
                                TagType.Label.Default(LabelValue(value = "vo | vost")),
                                TagType.Label.Default(
                                    LabelValue(value = "Primé"),
                                    startIconRes = R.drawable.ic_award_left,
                                    endIconRes = R.drawable.ic_award_right,
                                ),
                            )
                        ),
                    )
                ),
                VideoPageUiState.Item.Description(
                    text = "Exemple de descriptif sur 2 lignes maximum, coupé si trop long. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut rhoncus aliquam felis, vitae vehicula metus",
                    maxLines = 2,
                ),
            )
        )
    )
}

@Composable
@Preview(
    name = "Video",
)
/**
 * Preview with no Logo and only two tags; the rest matches IntegralPreview.
 */
fun VideoPreview() {
    MetaDataHeader(
        item = VideoPageUiState(
            items = persistentListOf(
                VideoPageUiState.Item.Title(
                    text = "Titre du programme 1lg max",
                    maxLines = 1,
                ),
                VideoPageUiState.Item.Subtitle(
                    text = "Exemple de titre de la vidéo sur 2 lignes maximum. Lorem ipsum dolor sit amet, consectetur adipiscing elit",
                    maxLines = 2,
                ),
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Metas(
                            items = persistentListOf(
                                MetaDataUiItem.Channel(ImageAccess.Res(DiffusionLogos.FRANCE_TV.short)),
                                MetaDataUiItem.ChannelSeparator,
                                MetaDataUiItem.Text("Sous-catégorie"),
                                MetaDataUiItem.DotSeparator,
                                MetaDataUiItem.Text("Durée"),
                            )
                        ),
                        VideoPageUiState.Item.Metas.MetasEntry.Tags(
                            items = persistentListOf(
                                TagType.Label.Reverse(LabelValue(value = "Sponsorisé")),
                                TagType.Label.Default(LabelValue(value = "Tous publics")),
                            )
                        ),
                    )
                ),
                VideoPageUiState.Item.Description(
                    text = "Exemple de descriptif sur 2 lignes maximum, coupé si trop long. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut rhoncus aliquam felis, vitae vehicula metus",
                    maxLines = 2,
                ),
            )
        )
    )
}

@Composable
@Preview(
    name = "unitaire",
)
/**
 * Preview with a two-line title, no subtitle, an extra dated metadata text and a Live tag among
 * the badges.
 */
fun UnitairePreview() {
    MetaDataHeader(
        item = VideoPageUiState(
            items = persistentListOf(
                VideoPageUiState.Item.Title(
                    text = "Titre de l’unitaire max sur 2 ligne",
                    maxLines = 2,
                ),
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Metas(
                            items = persistentListOf(
                                MetaDataUiItem.Channel(ImageAccess.Res(DiffusionLogos.FRANCE_TV.short, null)),
                                MetaDataUiItem.ChannelSeparator,
                                MetaDataUiItem.Text("Sous-catégorie"),
                                MetaDataUiItem.DotSeparator,
                                MetaDataUiItem.Text("Durée"),
                                MetaDataUiItem.DotSeparator,
                                MetaDataUiItem.Text("Publiée le xx/xx/xx"),
                            )
                        ),
                        VideoPageUiState.Item.Metas.MetasEntry.Tags(
                            items = persistentListOf(
                                TagType.Label.Reverse(LabelValue(value = "Sponsorisé")),
                                TagType.Label.Live,
                                TagType.Icon.Minus10,
                                TagType.Label.Default(LabelValue(value = "Tous publics")),
                                TagType.Icon.AudioDescription,
                                TagType.Label.Default(LabelValue(value = "vo | vost")),
                                TagType.Label.Default(
                                    LabelValue(value = "Primé"),
                                    startIconRes = R.drawable.ic_award_left,
                                    endIconRes = R.drawable.ic_award_right,
                                ),
                            )
                        ),
                    )
                ),
                VideoPageUiState.Item.Description(
                    text = "Exemple de descriptif sur 2 lignes maximum, coupé si trop long. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut rhoncus aliquam felis, vitae vehicula metus",
                    maxLines = 2,
                ),
            )
        )
    )
}

@Composable
@Preview(
    name = "unitaire placeholder",
)
/**
 * Same state as UnitairePreview, drawn through MetaDataHeaderPlaceholder so the loading layout can
 * be compared with the real one.
 */
fun UnitairePlaceholderPreview() {
    MetaDataHeaderPlaceholder(
        item = VideoPageUiState(
            items = persistentListOf(
                VideoPageUiState.Item.Title(
                    text = "Titre de l’unitaire max sur 2 ligne",
                    maxLines = 2,
                ),
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Metas(
                            items = persistentListOf(
                                MetaDataUiItem.Channel(ImageAccess.Res(DiffusionLogos.FRANCE_TV.short, null)),
                                MetaDataUiItem.ChannelSeparator,
                                MetaDataUiItem.Text("Sous-catégorie"),
                                MetaDataUiItem.DotSeparator,
                                MetaDataUiItem.Text("Durée"),
                                MetaDataUiItem.DotSeparator,
                                MetaDataUiItem.Text("Publiée le xx/xx/xx"),
                            )
                        ),
                        VideoPageUiState.Item.Metas.MetasEntry.Tags(
                            items = persistentListOf(
                                TagType.Label.Reverse(LabelValue(value = "Sponsorisé")),
                                TagType.Label.Live,
                                TagType.Icon.Minus10,
                                TagType.Label.Default(LabelValue(value = "Tous publics")),
                                TagType.Icon.AudioDescription,
                                TagType.Label.Default(LabelValue(value = "vo | vost")),
                                TagType.Label.Default(
                                    LabelValue(value = "Primé"),
                                    startIconRes = R.drawable.ic_award_left,
                                    endIconRes = R.drawable.ic_award_right,
                                ),
                            )
                        ),
                    )
                ),
                VideoPageUiState.Item.Description(
                    text = "Exemple de descriptif sur 2 lignes maximum, coupé si trop long. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut rhoncus aliquam felis, vitae vehicula metus",
                    maxLines = 2,
                ),
            )
        )
    )
}

@Composable
@Preview(
    name = "program",
)
/**
 * Preview with a one-line title and a metadata row that ends with a season count, followed by two
 * tags.
 */
fun ProgramPreview() {
    MetaDataHeader(
        item = VideoPageUiState(
            items = persistentListOf(
                VideoPageUiState.Item.Title(
                    text = "Titre programme sur 2 lignes aussi cas max",
                    maxLines = 1,
                ),
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Metas(
                            items = persistentListOf(
                                MetaDataUiItem.Channel(ImageAccess.Res(DiffusionLogos.FRANCE_TV.short, null)),
                                MetaDataUiItem.ChannelSeparator,
                                MetaDataUiItem.Text("Sous-catégorie"),
                                MetaDataUiItem.DotSeparator,
                                MetaDataUiItem.Text("Durée"),
                                MetaDataUiItem.DotSeparator,
                                MetaDataUiItem.Text("xx saisons"),
                            )
                        ),
                        VideoPageUiState.Item.Metas.MetasEntry.Tags(
                            items = persistentListOf(
                                TagType.Label.Reverse(LabelValue(value = "Sponsorisé")),
                                TagType.Label.Default(
                                    LabelValue(value = "Primé"),
                                    startIconRes = R.drawable.ic_award_left,
                                    endIconRes = R.drawable.ic_award_right,
                                ),
                            )
                        ),
                    )
                ),
                VideoPageUiState.Item.Description(
                    text = "Exemple de descriptif sur 2 lignes maximum, coupé si trop long. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut rhoncus aliquam felis, vitae vehicula metus",
                    maxLines = 2,
                ),
            )
        )
    )
}

@Composable
@Preview(
    name = "event",
)
/**
 * Preview whose first Metas item holds only tags, including a Category label, and whose second
 * Metas item holds only a metadata text. It shows that Metas items may repeat and that the tags
 * can come before the metadata.
 */
fun EventPreview() {
    MetaDataHeader(
        item = VideoPageUiState(
            items = persistentListOf(
                VideoPageUiState.Item.Title(
                    text = "Titre de l’évènement",
                    maxLines = 1,
                ),
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Tags(
                            items = persistentListOf(
                                TagType.Label.Default(LabelValue(value = "Evénement")),
                                TagType.Label.Category(
                                    CategoryUiState(
                                        type = CategoryType.SeriesAndFictions,
                                        text = "Catégorie de l'évènement",
                                    )
                                ),
                            )
                        ),
                    )
                ),
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Metas(
                            items = persistentListOf(
                                MetaDataUiItem.Text(text = "Période de l'évènement"),
                            )
                        ),
                    )
                ),
                VideoPageUiState.Item.Description(
                    text = "Exemple de descriptif sur 2 lignes maximum, coupé si trop long. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut rhoncus aliquam felis, vitae vehicula metus",
                    maxLines = 2,
                ),
            )
        )
    )
}

@Composable
@Preview(
    name = "Collection",
)
/**
 * Preview with a title, one tags-only Metas item and a description; it has no subtitle and no
 * metadata row.
 */
fun CollectionPreview() {
    MetaDataHeader(
        item = VideoPageUiState(
            items = persistentListOf(
                VideoPageUiState.Item.Title(
                    text = "Titre de la collection sur 1 ligne max",
                    maxLines = 1,
                ),
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Tags(
                            items = persistentListOf(
                                TagType.Label.Default(LabelValue(value = "Collection")),
                                TagType.Label.Category(
                                    CategoryUiState(
                                        type = CategoryType.SeriesAndFictions,
                                        text = "Catégorie de l'évènement",
                                    )
                                ),
                            )
                        ),
                    )
                ),
                VideoPageUiState.Item.Description(
                    text = "Exemple de descriptif sur 2 lignes maximum, coupé si trop long. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut rhoncus aliquam felis, vitae vehicula metus",
                    maxLines = 2,
                ),
            )
        )
    )
}

@Composable
@Preview(
    name = "Article",
)
/**
 * Preview with a title and a one-line subtitle, then a Metas item with a publication metadata text
 * and three label tags.
 */
fun ArticlePreview() {
    MetaDataHeader(
        item = VideoPageUiState(
            items = persistentListOf(
                VideoPageUiState.Item.Title(
                    text = "Titre du programme 1lg max",
                    maxLines = 1,
                ),
                VideoPageUiState.Item.Subtitle(
                    text = "Titre article sur 1lg max",
                    maxLines = 1,
                ),
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Metas(
                            items = persistentListOf(
                                MetaDataUiItem.Text("Publié le xx/xx/xx"),
                            )
                        ),
                        VideoPageUiState.Item.Metas.MetasEntry.Tags(
                            items = persistentListOf(
                                TagType.Label.Default(LabelValue(value = "Tag")),
                                TagType.Label.Reverse(LabelValue(value = "A lire")),
                                TagType.Label.Default(LabelValue(value = "X min de lecture")),
                            )
                        ),
                    )
                ),
                VideoPageUiState.Item.Description(
                    text = "Exemple de descriptif sur 2 lignes maximum, coupé si trop long. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut rhoncus aliquam felis, vitae vehicula metus",
                    maxLines = 2,
                ),
            )
        )
    )
}

/**
 * Loading version of MetaDataHeader with the same width, spacing and alignment, so switching
 * between the two keeps the column's outer geometry. It has no blank or null checks, so every item
 * gets a placeholder: a Logo with a null url still gets a box, and an empty Title still gets a
 * TextPlaceholder.
 */
@Composable
fun MetaDataHeaderPlaceholder(item: VideoPageUiState, modifier: Modifier = Modifier) {

    // The empty clearAndSetSemantics block removes the children's semantics and sets none, so
    // accessibility services get nothing to read while loading.
    Column(
        modifier = modifier
            .width(getTvDs(1000.dp))
            .clearAndSetSemantics {},
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start
    ) {
        // The item kinds map one to one onto their placeholders, in list order. A new Item subtype
        // needs a branch here as well as in MetaDataHeader and videoPageUiStateContentDescription.
        item.items.forEach {
            when (it) {
                is VideoPageUiState.Item.Description -> DescriptionPlaceholder(it)
                is VideoPageUiState.Item.Logo -> LogoPlaceholder()
                is VideoPageUiState.Item.Metas -> MetasPlaceholder(it)
                is VideoPageUiState.Item.Subtitle -> SubtitlePlaceholder(it)
                is VideoPageUiState.Item.Title -> TitlePlaceholder(it)
            }
        }
    }
}

/**
 * Gives TextPlaceholder the item's text and the same bodySmallRegular style as Description, so the
 * two keep the same typography.
 */
@Composable
fun DescriptionPlaceholder(description: VideoPageUiState.Item.Description) {
    TextPlaceholder(
        description.text,
        FtvTheme.typography.bodySmallRegular,
    )
}

/**
 * Its height matches Logo's getTvDs(196.dp). Its width is a fixed 400.dp that does not go through
 * getTvDs, because the real logo's width comes from the loaded image.
 */
@Composable
fun LogoPlaceholder() {
    BoxPlaceholder(modifier = Modifier.height(getTvDs(196.dp)).width(400.dp))
}

/**
 * Mirrors Metas with the same betweenCompSm spacing and the same entry order, but hands each
 * entry's list to the placeholder versions of the container and the badges.
 */
@Composable
fun MetasPlaceholder(metas: VideoPageUiState.Item.Metas, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
        horizontalAlignment = Alignment.Start
    ) {
        metas.items.forEach {
            when (it) {
                is VideoPageUiState.Item.Metas.MetasEntry.Metas ->
                    MetaDataContainerPlaceholder(it.items)

                is VideoPageUiState.Item.Metas.MetasEntry.Tags -> MetaDataBadgesPlaceholder(it.items)
            }
        }
    }
}

/**
 * Same bodyLargeBold style as Subtitle, so a change to one should be made in the other.
 */
@Composable
fun SubtitlePlaceholder(subtitle: VideoPageUiState.Item.Subtitle) {
    TextPlaceholder(
        subtitle.text,
        FtvTheme.typography.bodyLargeBold,
    )
}

/**
 * Same headlineTitle1 style as Title; the placeholder gets the title text but not its maxLines.
 */
@Composable
fun TitlePlaceholder(title: VideoPageUiState.Item.Title) {
    TextPlaceholder(
        title.text,
        FtvTheme.typography.headlineTitle1,
    )
}

// endregion
