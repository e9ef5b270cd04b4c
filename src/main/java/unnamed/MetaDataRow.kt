/*
 * Draws a horizontal metadata strip for a card. MetaDataRow fills the width, centres its children
 * vertically and puts the card's badge first as a Tag with a gap after it. It then runs the
 * caller's row content. MetaDataVideo supplies that content from CardInfo: date, duration, an icon
 * list and a symbol, with thin vertical dividers drawn only when the values on both sides call for
 * one. A null cardInfo gives an empty row, and the preview stacks several field combinations to
 * show which pieces and dividers appear.
 */
package unnamed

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

@Composable
fun MetaDataRow(
    cardInfo: CardInfo?,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The block runs only when both cardInfo and its badge are non-null; inside run, this is
        // the badge handed to Tag, and the spacer keeps it apart from the content that follows.
        cardInfo?.badge?.run {
            Tag(mainInfo = this)
            Spacer(modifier = Modifier.width(AppTheme.dimens.itemSpacing()))
        }
        content()
    }
}

@Composable
fun MetaDataVideo(modifier: Modifier = Modifier, cardInfo: CardInfo? = null) {
    MetaDataRow(cardInfo = cardInfo, modifier = modifier) {
        // All four fields are read null-safely, so a null cardInfo leaves every one null and
        // nothing below is drawn.
        val date = cardInfo?.date
        val metaData = cardInfo?.duration
        val iconData = cardInfo?.icons
        val symbolItem = cardInfo?.symbol

        // The date text shows whenever date is non-null, even if blank, while the divider checks
        // below test for blank.
        date?.let {
            Text(
                text = it,
                color = AppTheme.colors.content(),
                style = AppTheme.typography.metaData()
            )
        }

        // The divider needs both date and duration non-blank, so a card with only a date, or only
        // a duration, gets no divider here.
        if (!date.isNullOrBlank() && !metaData.isNullOrBlank()) {
            VerticalDivider(
                Modifier
                    .height(14.dp)
                    .padding(horizontal = AppTheme.dimens.itemSpacing()),
                color = AppColors.divider()
            )
        }

        metaData?.let {
            Text(
                text = it,
                color = AppTheme.colors.content(),
                style = AppTheme.typography.metaData()
            )
        }

        // This divider needs a non-blank duration and a non-empty icon list, so icons that follow
        // only a date sit next to it without a separator.
        if (!metaData.isNullOrBlank() && !iconData.isNullOrEmpty()) {
            VerticalDivider(
                Modifier
                    .height(14.dp)
                    .padding(horizontal = AppTheme.dimens.itemSpacing()),
                color = AppColors.divider()
            )
        }

        // Null entries in the list are skipped, and each icon gets end padding so that
        // neighbouring icons do not touch.
        iconData?.forEach {
            if (it != null) {
                Icon(
                    painter = painterResource(id = it.drawableResId),
                    contentDescription = stringResource(id = it.descriptionResId),
                    modifier =
                    Modifier
                        .size(AppTheme.iconSizes.width(), AppTheme.iconSizes.height())
                        .padding(end = AppTheme.dimens.iconEndPadding()),
                    tint = AppTheme.colors.content()
                )
            }
        }

        // The symbol always gets a leading divider, whatever was drawn before it; its icon has no
        // end padding because it is the last item in the row.
        symbolItem?.let {
            VerticalDivider(
                Modifier
                    .height(14.dp)
                    .padding(horizontal = AppTheme.dimens.itemSpacing()),
                color = AppColors.divider()
            )
            Icon(
                painter = painterResource(id = it.icon.drawableResId),
                contentDescription = stringResource(id = it.icon.descriptionResId),
                modifier = Modifier.size(AppTheme.iconSizes.width(), AppTheme.iconSizes.height()),
                tint = AppTheme.colors.content()
            )
        }
    }
}

/**
 * The cases cover every field with a badge and symbol, date plus duration, date alone, badge
 * alone, no card info (an empty row), and badge, duration and two icons.
 */
@Preview
@Composable
fun MetaDataVideoPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MetaDataVideo(
            cardInfo = CardInfo(
                symbol = SymbolItem.ExplicitContentItem.instance,
                badge = LabelText(label = "Label"),
                date = "Diffusé le 22/12",
                duration = "1 h 32min",
            )
        )
        MetaDataVideo(
            cardInfo = CardInfo(
                date = "22/12",
                duration = "1 h 32min",
            )
        )
        MetaDataVideo(
            cardInfo = CardInfo(
                date = "22/12"
            )
        )
        MetaDataVideo(
            cardInfo = CardInfo(
                badge = LabelText(label = "Label"),
            )
        )
        MetaDataVideo()

        MetaDataVideo(
            cardInfo = CardInfo(
                badge = LabelStyles.instance,
                duration = "1 h 32min",
                icons = listOf(CardHorizontalType.Icon.Second.instance, CardHorizontalType.Icon.First.instance)
            )
        )
    }
}
