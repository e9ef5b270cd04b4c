package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.DiffusionLogos

import kotlinx.collections.immutable.persistentListOf

/**
 * Preview pour CollectionPreviewContent
 */
@Preview(name = "CollectionPreviewContent")
@Composable
fun CollectionPreview() {
    // Every preview passes null as the first argument and sets only the named fields its content
    // kind uses.
    MaterialTheme {
        // Collection sets only a logo and a description, with no title, tags, metadata or
        // progress.
        CarouselSquareImmersiveHeader(
            CardSquareImmersiveUiState(
                null,
                logo = ImageAccess.Url("https://cdn.example/image/logo.png"),
                description = "Accroche éditoriale de la collection"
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
    // If progress is read as a 0 to 1 fraction, 0.5f against the 12h30 to 16h30 label places the
    // bar at 14h30.
    MaterialTheme {
        // Program is the only case that combines a logo with a title, tags, metadata and progress.
        CarouselSquareImmersiveHeader(
            CardSquareImmersiveUiState(
                null,
                logo = ImageAccess.Url("https://cdn.example/image/logo.png"),
                title = "Titre de la vidéo",
                description = "Accroche éditoriale de la vidéo",
                tags = persistentListOf(
                    TagType.Label.Reverse(LabelValue(value = "Nouvelle saison")),
                    TagType.Label.Default(LabelValue(value = "Série comédie"))
                ),
                metadata = persistentListOf(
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
        // This preview has no logo and is the only one that sets a subtitle. Its first tag is a
        // channel icon rather than a label.
        CarouselSquareImmersiveHeader(
            CardSquareImmersiveUiState(
                null,
                title = "Titre de program",
                subtitle = "Titre de l'integral",
                description = "Accroche éditoriale de l'unitaire",
                tags = persistentListOf(
                    TagType.ChannelIcon(ImageAccess.Res(DiffusionLogos.FRANCE_TV.short)),
                    TagType.Label.Default(LabelValue(value = "Cinéma"))
                ),
                metadata = persistentListOf(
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
        // This preview uses the same fields as CollectionPreview, and only the description text
        // differs.
        CarouselSquareImmersiveHeader(
            CardSquareImmersiveUiState(
                null,
                logo = ImageAccess.Url("https://cdn.example/image/logo.png"),
                description = "Accroche éditoriale de l'événement"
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
        // Unitaire uses the same fields as Program except the logo, so its title is shown without
        // one.
        CarouselSquareImmersiveHeader(
            CardSquareImmersiveUiState(
                null,
                title = "Titre de l'unitaire",
                description = "Accroche éditoriale de l'unitaire",
                tags = persistentListOf(
                    TagType.Label.Default(LabelValue(value = "Cinéma"))
                ),
                metadata = persistentListOf(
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
    // BoxWithConstraints is needed here to read maxHeight from the incoming constraints, because a
    // plain Box would not expose it. The line is white at 40% opacity.
    BoxWithConstraints {
        // Divider spans the full available height
        VerticalDivider(
            modifier = Modifier.height(maxHeight),
            thickness = 1.dp,
            color = Color.White.copy(alpha = 0.4f)
        )
    }
}
