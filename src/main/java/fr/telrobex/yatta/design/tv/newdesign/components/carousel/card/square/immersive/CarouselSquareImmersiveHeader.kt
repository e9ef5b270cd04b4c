/*
 * Draws the text header for an immersive square carousel card from a CardSquareImmersiveUiState,
 * and a 500 dp shimmer placeholder of matching shape for loading. The header stacks up to four
 * optional sections from top to bottom: logo, title and subtitle; tag badges; a metadata and
 * catchphrase row; and a progress row. Each section is emitted only when its data is present. The
 * outer column and the progress row merge their descendants into single accessibility nodes. The
 * metadata row instead replaces its children's semantics with one string built by
 * metaContentDescription. The previews feed the header several combinations of state.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.helper.rememberResourcesProvider
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.model.contentDescription
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ImageAccessComponent
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataBadges
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataContainer
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBar
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagPlaceholder
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.newdesign.DiffusionLogos
import kotlinx.collections.immutable.persistentListOf

@Composable
fun CarouselSquareImmersiveHeader(
    uiState: CardSquareImmersiveUiState,
    modifier: Modifier = Modifier
) {
    // Progress and logo height are linked. With a progress row the logo is held to 50 dp; with
    // none, null is passed down and Logo falls back to 84 dp. For example, ProgramPreview has
    // progress, so its logo is 50 dp, while CollectionPreview has none and gets 84 dp.
    val currentHeight = if (uiState.progress != null) {
        Modifier.height(50.dp)
    } else {
        null
    }

    Column(
        modifier = modifier
            .width(500.dp)
            // merges the descendants into a single accessibility node
            .semantics(true) {},
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start
    ) {
        // The top section is emitted only with a logo or a non-blank title. remember keyed on
        // title recomputes the check only when the title changes.
        val hasTitle = remember(uiState.title) { !uiState.title.isNullOrBlank() }
        if (uiState.logo != null || hasTitle) {
            TopSection(
                logo = uiState.logo,
                title = uiState.title,
                subTitle = uiState.subTitle,
                logoModifier = currentHeight
            )
        }
        // A null or empty tag list emits nothing. spacedBy then adds no gap for it, because
        // spacing goes only between emitted children.
        uiState.tags?.takeIf { it.isNotEmpty() }?.let { tags -> MetaDataBadges(items = tags) }
        val hasCatchphrase =
            remember(uiState.editorialCatchPhrase) { !uiState.editorialCatchPhrase.isNullOrBlank() }
        // The row needs at least one meta or a non-blank catchphrase. A blank catchphrase with no
        // metas hides the whole row, including its 26 dp height.
        if (!uiState.metas.isNullOrEmpty() || hasCatchphrase) {
            MetaSection(
                metas = uiState.metas,
                editorialCatchPhrase = uiState.editorialCatchPhrase
            )
        }
        // The progress row always comes last. Its presence also decided the logo height in
        // currentHeight above.
        uiState.progress?.let { Progress(state = it) }
    }
}

/**
 * Mirrors the real header's outer width and spacing so swapping placeholder for content keeps the
 * layout stable. It always shows a logo box, a title line and two tags, whatever the eventual
 * state holds.
 */
@Composable
fun CarouselSquareImmersiveHeaderPlaceholder(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.width(500.dp),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start
    ) {
        // Uses the smaller betweenCompSm gap here, while the real TopSection uses betweenCompMd
        // between logo and title.
        Column(
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
            horizontalAlignment = Alignment.Start
        ) {
            LogoPlaceholder()
            // Passes the same headlineTitle2 style as Title, so the placeholder follows the real
            // title's typography.
            TitlePlaceholder(text = "Titre de la vidéo")
        }
        MetaSectionPlaceholder()
    }
}

/**
 * Logo, title and subtitle are each optional and drawn in that order. Only null skips a part, so
 * an empty string still emits an empty Text.
 */
@Composable
private fun TopSection(
    logo: ImageAccess?,
    title: String?,
    subTitle: String?,
    modifier: Modifier = Modifier,
    logoModifier: Modifier? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start
    ) {
        if (logo != null) {
            Logo(logo = logo, logoModifier)
        }
        if (title != null) {
            Title(title = title)
        }
        if (subTitle != null) {
            SubTitle(subTitle = subTitle)
        }
    }
}

@Composable
private fun Logo(logo: ImageAccess, logoModifier: Modifier?) {
    // The 84 dp fallback is the same height as LogoPlaceholder, so the loading and loaded logos
    // line up when no progress row shrinks it.
    ImageAccessComponent(logo, modifier = logoModifier ?: Modifier.height(84.dp))
}

@Composable
private fun LogoPlaceholder(modifier: Modifier = Modifier) {
    BoxPlaceholder(modifier = modifier.height(84.dp).width(250.dp))
}

/**
 * Title sets no maxLines, so a long title wraps over as many lines as it needs, unlike SubTitle.
 */
@Composable
private fun Title(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        style = FtvTheme.typography.headlineTitle2,
    )
}

@Composable
private fun TitlePlaceholder(text: String, modifier: Modifier = Modifier) {
    TextPlaceholder(
        text = text,
        style = FtvTheme.typography.headlineTitle2,
        modifier = modifier
    )
}

@Composable
private fun SubTitle(subTitle: String, modifier: Modifier = Modifier) {
    // The subtitle is capped to one line and ends in an ellipsis when too long for the 500 dp
    // column.
    Text(
        text = subTitle,
        modifier = modifier,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = FtvTheme.typography.headlineTitle1,
    )
}

@Composable
private fun MetaSection(
    metas: ImmutableList<MetaDataUiItem>?,
    editorialCatchPhrase: String?,
    modifier: Modifier = Modifier
) {
    // Keyed on the list size only, so the flag is refreshed when the number of metas changes.
    val hasMetas = remember(metas?.size) { metas != null && metas.isNotEmpty() }
    val resourcesProvider = rememberResourcesProvider()
    // The spoken text is rebuilt when metas or the catchphrase change. resourcesProvider is not a
    // key, so the first string it resolved stays until one of those inputs changes.
    val contentDescription = remember(metas, editorialCatchPhrase) {
        metaContentDescription(metas, resourcesProvider, editorialCatchPhrase)
    }
    // The row is fixed at 26 dp tall. Content taller than that, such as a second catchphrase line,
    // is laid out within this height.
    Row(
        modifier = modifier
            .height(26.dp)
            // ensure that catchphrase and metas are read as one
            .clearAndSetSemantics {
                // clearAndSetSemantics discards the semantics of MetaDataContainer and
                // CatchphraseText. A screen reader hears only this combined string, for example
                // the channel description followed by the catchphrase.
                text = AnnotatedString(contentDescription)
            },
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Metas are drawn before the catchphrase, the same order metaContentDescription uses for
        // the spoken text.
        if (metas != null && hasMetas) {
            MetaDataContainer(items = metas)
            editorialCatchPhrase?.let {
                BoxWithConstraints { }
            }
        }
        // Skipping a blank catchphrase matches metaContentDescription, which also drops blank
        // values, so what is shown and what is read agree.
        if (!editorialCatchPhrase.isNullOrBlank()) {
            CatchphraseText(
                text = editorialCatchPhrase
            )
        }
    }
}

@Composable
private fun CatchphraseText(text: String, modifier: Modifier = Modifier) {
    // Unlike the one-line subtitle, the catchphrase may wrap to two lines before the ellipsis.
    Text(
        text = text,
        modifier = modifier,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = FtvTheme.typography.bodyLargeBold
    )
}

@Composable
private fun MetaSectionPlaceholder() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The two sample labels differ in length, so the shimmer shows two tags of different
        // widths.
        TagPlaceholder(TagType.Label.Default(LabelValue(value = "Label")))
        TagPlaceholder(TagType.Label.Default(LabelValue(value = "Big label")))
    }
}

@Composable
private fun Progress(
    state: CardSquareImmersiveUiState.ProgressUiState,
    modifier: Modifier = Modifier
) {
    // Merging makes the bar and the range text one focusable accessibility element.
    Row(
        modifier = modifier
            // merges the descendants into a single accessibility node
            .semantics(true) {},
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The bar has a fixed 175 dp width. The fraction and bar type come straight from the
        // state.
        ProgressBar(
            progress = state.progress,
            type = state.type,
            modifier = Modifier.width(175.dp)
        )
        // Without broadcastRangeText the row holds only the bar, and spacedBy adds no trailing
        // gap.
        state.broadcastRangeText?.let {
            Text(
                text = it,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                style = FtvTheme.typography.bodySmallRegular,
            )
        }
    }
}

@Preview
@Composable
private fun CarouselSquareImmersiveHeaderPlaceholderPreview() {
    CarouselSquareImmersiveHeaderPlaceholder()
}

/**
 * Builds the single spoken label for MetaSection. Prime becomes the meta_prime string, Text gives
 * its own text and Channel gives its icon's description. Other meta kinds are dropped. A non-blank
 * catchphrase is appended, and everything is joined with spaces. Example: [Prime, Text("Drame")]
 * with catchphrase "Inédit" gives "<meta_prime> Drame Inédit". Null metas count as none, so the
 * catchphrase alone is read.
 */
fun metaContentDescription(
    metas: ImmutableList<MetaDataUiItem>?,
    resourcesProvider: ResourcesProvider,
    editorialCatchPhrase: String?
): String = metas.orEmpty().mapNotNull { meta ->
    when (meta) {
        MetaDataUiItem.Prime -> {
            resourcesProvider.getString(R.string.meta_prime)
        }

        is MetaDataUiItem.Text -> meta.text
        is MetaDataUiItem.Channel -> {
            meta.icon.contentDescription(resourcesProvider)
        }

        else -> null
    }
}.plus(listOfNotNull(editorialCatchPhrase?.takeIf { it.isNotBlank() })).joinToString(" ")

/**
 * Preview pour CollectionPreviewContent
 */
@Preview(name = "CollectionPreviewContent")
@Composable
fun CollectionPreview() {
    MaterialTheme {
        // Logo and catchphrase only, with no progress. The logo falls back to 84 dp, the title
        // part is skipped and the meta row shows just the catchphrase.
        CarouselSquareImmersiveHeader(
            CardSquareImmersiveUiState(
                null,
                logo = ImageAccess.Url("https://cdn.example/image/logo.png"),
                editorialCatchPhrase = "Accroche éditoriale de la collection"
            )
        )
    }
}

/**
 * Preview pour ProgramPreviewContent
 */
@Preview(name = "ProgramPreviewContent")
@Composable
fun ProgramPreview() {
    MaterialTheme {
        // Every section is filled. The progress is set, so the logo is 50 dp, and the meta row's
        // spoken text is the channel icon's description followed by the catchphrase.
        CarouselSquareImmersiveHeader(
            CardSquareImmersiveUiState(
                null,
                logo = ImageAccess.Url("https://cdn.example/image/logo.png"),
                title = "Titre de la vidéo",
                editorialCatchPhrase = "Accroche éditoriale de la vidéo",
                tags = persistentListOf(
                    TagType.Label.Reverse(LabelValue(value = "Nouvelle saison")),
                    TagType.Label.Default(LabelValue(value = "Série comédie"))
                ),
                metas = persistentListOf(
                    MetaDataUiItem.Channel(ImageAccess.Res(DiffusionLogos.FRANCE2.short))
                ),
                progress = CardSquareImmersiveUiState.ProgressUiState(
                    ProgressBarType.Live.Round,
                    0.5f,
                    "de 12h30 à 16h30"
                )
            )
        )
    }
}

/**
 * Preview pour VideoPreviewContent
 */
@Preview(name = "VideoPreviewContent")
@Composable
fun IntegralPreview() {
    MaterialTheme {
        // There is no logo, so TopSection is shown because of the title and draws the title and
        // one-line subtitle. The tags mix a channel icon with a label.
        CarouselSquareImmersiveHeader(
            CardSquareImmersiveUiState(
                null,
                title = "Titre de program",
                subTitle = "Titre de l'integral",
                editorialCatchPhrase = "Accroche éditoriale de l'unitaire",
                tags = persistentListOf(
                    TagType.ChannelIcon(ImageAccess.Res(DiffusionLogos.FRANCE_TV.short)),
                    TagType.Label.Default(LabelValue(value = "Cinéma"))
                ),
                metas = persistentListOf(
                    MetaDataUiItem.Channel(ImageAccess.Res(DiffusionLogos.FRANCE2.short))
                )
            )
        )
    }
}

/**
 * Preview pour EventPreviewContent
 */
@Preview(name = "EventPreviewContent")
@Composable
fun EventPreview() {
    MaterialTheme {
        // Same shape as the collection case: the logo is 84 dp and the meta row holds the
        // catchphrase alone.
        CarouselSquareImmersiveHeader(
            CardSquareImmersiveUiState(
                null,
                logo = ImageAccess.Url("https://cdn.example/image/logo.png"),
                editorialCatchPhrase = "Accroche éditoriale de l'événement"
            )
        )
    }
}

/**
 * Preview pour UnitairePreviewContent
 */
@Preview(name = "UnitairePreviewContent")
@Composable
fun UnitairePreview() {
    MaterialTheme {
        // A title without a logo, plus progress. The 50 dp logo height is computed but unused
        // because no Logo is drawn.
        CarouselSquareImmersiveHeader(
            CardSquareImmersiveUiState(
                null,
                title = "Titre de l'unitaire",
                editorialCatchPhrase = "Accroche éditoriale de l'unitaire",
                tags = persistentListOf(
                    TagType.Label.Default(LabelValue(value = "Cinéma"))
                ),
                metas = persistentListOf(
                    MetaDataUiItem.Channel(ImageAccess.Res(DiffusionLogos.FRANCE2.short))
                ),
                progress = CardSquareImmersiveUiState.ProgressUiState(
                    ProgressBarType.Live.Round,
                    0.5f,
                    "de 12h30 à 16h30"
                )
            )
        )
    }
}

/**
 * Preview pour VerticalDividerContent
 */
@Preview(name = "VerticalDividerContent")
@Composable
private fun BoxWithConstraintsScopeVerticalDividerContentImpl() {
    // maxHeight comes from the constraints the preview host gives this box.
    BoxWithConstraints {
        // Divider spans the full available height
        VerticalDivider(
            modifier = Modifier.height(maxHeight),
            thickness = 1.dp,
            color = Color.White.copy(alpha = 0.4f)
        )
    }
}
