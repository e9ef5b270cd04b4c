/*
 * Lays out one horizontal metadata line for horizontal cards. MetaDataRow draws an optional
 * leading tag taken from MetadataUi, then whatever content the caller passes. MetaDataVideo
 * supplies that content: the broadcast date, the duration and accessibility icons, with thin
 * dividers placed only between neighbours that are both present. The preview renders the row with
 * several field combinations so each branch can be checked visually.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.greyCloud
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetadataUi
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * The tag and its trailing spacer come before the caller's content, so callers never need to leave
 * room for the tag themselves. Content runs in RowScope, so it can use row modifiers such as
 * weight.
 */
@Composable
fun MetaDataRow(
    ui: MetadataUi?,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // When ui is null or has no bottomTagType, neither the tag nor the spacer is drawn, and
        // the content starts at the row's leading edge.
        ui?.bottomTagType?.let { type ->
            Tag(type)
            Spacer(modifier = Modifier.width(FtvTheme.spacings.betweenCompMd))
        }

        content()
    }
}

@Composable
fun MetaDataVideo(
    modifier: Modifier = Modifier,
    ui: MetadataUi? = null
) {
    // The same ui goes to MetaDataRow, which draws the tag from it, while the lambda below reads
    // the other fields.
    MetaDataRow(
        modifier = modifier,
        ui = ui
    ) {
        val diffusionDate = ui?.diffusionDate
        val diffusionDuration = ui?.diffusionDuration
        val accessibilityItems = ui?.accessibilityItems

        // The Text is skipped only for a null date. A blank date still produces an empty Text, but
        // because the divider check uses isNullOrBlank, that blank date never gets a divider.
        diffusionDate?.let { date ->
            Text(
                text = date,
                color = FtvTheme.colors.fgNeutralStrongEnabled,
                style = FtvTheme.typography.bodySmallRegular
            )
        }
        // A divider only separates two non-blank neighbours
        if (!diffusionDate.isNullOrBlank() && !diffusionDuration.isNullOrBlank()) {
            VerticalDivider(
                modifier = Modifier
                    .height(14.dp)
                    .padding(horizontal = FtvTheme.spacings.betweenCompMd),
                color = greyCloud
            )
        }
        diffusionDuration?.let { duration ->
            Text(
                text = duration,
                color = FtvTheme.colors.fgNeutralStrongEnabled,
                style = FtvTheme.typography.bodySmallRegular
            )
        }
        // No divider is drawn between the date and the icons when the duration is missing. For
        // example, date "22/12" plus subtitles with no duration shows the date directly beside the
        // icon.
        if (!diffusionDuration.isNullOrBlank() && !accessibilityItems.isNullOrEmpty()) {
            VerticalDivider(
                modifier = Modifier
                    .height(14.dp)
                    .padding(horizontal = FtvTheme.spacings.betweenCompMd),
                color = greyCloud
            )
        }
        // Null entries are skipped and leave no gap. Each icon keeps end padding, so adjacent
        // icons do not touch.
        accessibilityItems?.forEach { legal ->
            legal?.let {
                Icon(
                    painter = painterResource(id = it.iconRes),
                    contentDescription = stringResource(it.iconContentDesc),
                    modifier = Modifier
                        .size(FtvTheme.sizing.iconWidthLg, FtvTheme.sizing.iconHeightLg)
                        .padding(end = FtvTheme.spacings.betweenCompXs),
                    tint = FtvTheme.colors.fgNeutralStrongEnabled
                )
            }
        }
    }
}

/**
 * Covers the following cases: tag with date and duration, date and duration, date only, tag only,
 * no data, and a live tag with a duration and two accessibility icons.
 */
@Preview
@Composable
fun MetaDataVideoPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MetaDataVideo(
            ui = MetadataUi(
                bottomTagType = TagType.Reverse("Label"),
                diffusionDate = "Diffusé le 22/12",
                diffusionDuration = "1 h 32min"
            )
        )
        MetaDataVideo(
            ui = MetadataUi(
                diffusionDate = "22/12",
                diffusionDuration = "1 h 32min",
            )
        )
        MetaDataVideo(
            ui = MetadataUi(diffusionDate = "22/12"),
        )
        MetaDataVideo(
            ui = MetadataUi(bottomTagType = TagType.Reverse("Label")),
        )

        // With no ui, only an empty full-width row is laid out.
        MetaDataVideo()
        MetaDataVideo(
            ui = MetadataUi(
                bottomTagType = TagType.Live,
                diffusionDuration = "1 h 32min",
                accessibilityItems = listOf(
                    CardHorizontalType.Legal.Subtitled,
                    CardHorizontalType.Legal.AudioDescription
                )
            )
        )
    }
}
