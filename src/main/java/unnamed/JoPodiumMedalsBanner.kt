/*
 * Builds a clickable Compose banner that shows one country's medal standing: a header, a divider,
 * then a row with the country, its gold, silver and bronze counts, and its rank.
 * JoPodiumMedalsBanner is the entry point and wraps BannerHeader or BannerHeaderTab plus
 * JoMedalsRanks, which in turn places LeftRankCountryBloc, MiddleMedalsBloc and a rank TextIcon.
 * Every value is read from JoCountryPodium accessors during composition, and no state is held
 * here. Sizes, spacing and whether the large-screen layout is used are decided by
 * WindowSizeCheck.isLargeScreen() together with AppTheme and AppColors.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import unnamed.ImageRequest
import unnamed.SvgDecoder

/**
 * Compact header row with the title at the start and the header icon pushed to the far end.
 */
@Composable
fun BannerHeader(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens().rowSpacing(), Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(StringIds.bannerTitle),
            color = AppTheme.colors().textColor(),
            style = AppTheme.typography().bodyStyle()
        )
        // The weighted Spacer takes all leftover width, so the icon ends up at the right edge. The
        // rowSpacing gap from spacedBy still applies on both sides of the spacer.
        Spacer(Modifier.weight(1f))

        Image(
            painter = painterResource(IconIds.headerIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(AppTheme.dimens().iconPadding())
                .size(28.dp)
        )
    }
}

/**
 * Large-screen header that also puts a "see results" label next to the icon. It is private and
 * only JoPodiumMedalsBanner calls it.
 */
@Composable
private fun BannerHeaderTab(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens().rowSpacing(), Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(StringIds.bannerTitle),
            color = AppTheme.colors().textColor(),
            style = AppTheme.typography().bodyStyle()
        )
        Spacer(Modifier.weight(1f))

        // The nested Row keeps the label and icon together as one end-aligned group, so the outer
        // spacer pushes both of them at once.
        Row(
            modifier = Modifier.padding(AppTheme.dimens().iconPadding()),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens().rowSpacing(), Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringIds.seeResults),
                color = AppTheme.colors().textColor(),
                style = AppTheme.typography().labelStyle()
            )

            Image(
                painter = painterResource(IconIds.headerIcon),
                contentDescription = null,
                modifier = Modifier.size(28.dp)
            )
        }
    }
}

// Loads the image at [url], decoding it as SVG.
@Composable
fun ImageFromSvg(
    url: String,
    height: Dp,
    width: Dp,
    modifier: Modifier = Modifier
) {
        // SvgDecoder.Factory makes the request decode the data as SVG. A null contentDescription
        // marks the flag as decorative for accessibility.
        Image(
        painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .decoderFactory(SvgDecoder.Factory())
                .data(url)
                .build()
        ),
        contentDescription = null,

        modifier = modifier
            .height(height)
            .width(width)
    )
}

/**
 * Row of three blocks split by two weighted spacers. The spacers share the free width equally, so
 * the medal block sits midway between the country block and the rank block. Because of
 * spacedBy(16.dp), each of the four gaps between the five children also gets 16dp.
 */
@Composable
private fun JoMedalsRanks(
    joCountryPodium: JoCountryPodium,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LeftRankCountryBloc(joCountryPodium)
        Spacer(Modifier.weight(1f))
        MiddleMedalsBloc(joCountryPodium)
        Spacer(Modifier.weight(1f))
        // Rank badge that is wider than it is tall: 88x40dp on large screens and 56x24dp
        // otherwise. It takes no modifier, so it keeps the default spacing.
        TextIcon(
            text = joCountryPodium.rank().toString(),
            height = if (WindowSizeCheck.isLargeScreen()) 40.dp else 24.dp,
            width = if (WindowSizeCheck.isLargeScreen()) 88.dp else 56.dp,
            icon = IconIds.rankIcon
        )
    }
}

@Composable
fun JoPodiumMedalsBanner(
    joCountryPodium: JoCountryPodium,
    onSeeResultsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // largepadding insets the whole banner from the screen sides, while smallpadding is the inner
    // horizontal padding of the card. On small screens the inner padding reuses iconPadding.
    val largepadding = if (WindowSizeCheck.isLargeScreen()) AppTheme.dimens().largeHorizontalPadding() else AppTheme.dimens().horizontalPadding()
    val smallpadding = if (WindowSizeCheck.isLargeScreen()) AppTheme.dimens().outerVerticalPadding() else AppTheme.dimens().iconPadding()
    // The padding on this Box sits outside the background, so the coloured card and its click area
    // are inset by those amounts.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = largepadding, vertical = AppTheme.dimens().outerVerticalPadding()),
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier order matters in this chain. The background and clickable come before the inner
        // padding, so the whole rounded card, padding included, is painted and responds to taps.
        // The later padding only moves the content inward.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.bannerBackground(), RoundedCornerShape(8.dp))
                .clickable(onClick = onSeeResultsClick)
                .padding(horizontal = smallpadding, vertical = AppTheme.dimens().horizontalPadding()),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens().columnSpacing(), Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            // The same condition controls both the header variant and the paddings, so the two
            // layouts cannot mix.
            if (WindowSizeCheck.isLargeScreen()) {
                BannerHeaderTab()
            } else {
                BannerHeader()
            }
            // The divider is given an explicit 1dp height to match its visual thickness.
            HorizontalDivider(
                modifier = Modifier.height(1.dp),
                color = AppColors.divider()
            )
            JoMedalsRanks(joCountryPodium)
        }
    }
}

/**
 * Shows the country name followed by its flag at a fixed 35x24dp. The subtitle is added only on
 * large screens, where the gap between items also switches to countrySpacingLarge.
 */
@Composable
fun LeftRankCountryBloc(joCountryPodium: JoCountryPodium, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy((if (WindowSizeCheck.isLargeScreen()) AppTheme.dimens().countrySpacingLarge() else AppTheme.dimens().countrySpacing()), Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = joCountryPodium.countryName(),
            color = AppTheme.colors().textColor(),
            style = AppTheme.typography().bodyStyle()
        )
        ImageFromSvg(
            url = joCountryPodium.flagUrl(),
            height = 24.dp,
            width = 35.dp
        )

        // On small screens this branch is skipped, so the row holds only two children.
        if (WindowSizeCheck.isLargeScreen()) {
            Text(
                text = joCountryPodium.subtitle(),
                color = AppTheme.colors().textColor(),
                style = AppTheme.typography().bodyStyle()
            )
        }
    }
}

@Composable
fun MiddleMedalsBloc(joCountryPodium: JoCountryPodium, modifier: Modifier = Modifier) {
    // The end padding goes on gold and silver but not on bronze. On a large screen, each gap
    // between medals is therefore medalSpacing + 44dp, and there is no extra space after the last
    // medal. On small screens the padding is 0dp, so the gap is just medalSpacing.
    val bigMedalPadding = if (WindowSizeCheck.isLargeScreen()) 44.dp else 0.dp
    // Medal icons are square, 40dp on large screens and 24dp otherwise.
    val medalDp = if (WindowSizeCheck.isLargeScreen()) 40.dp else 24.dp
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens().medalSpacing(), Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        TextIcon(
            text = joCountryPodium.goldCount().toString(),
            height = medalDp,
            width = medalDp,
            modifier = Modifier.padding(end = bigMedalPadding),
            icon = IconIds.goldMedal
        )
        TextIcon(
            text = joCountryPodium.silverCount().toString(),
            height = medalDp,
            width = medalDp,
            modifier = Modifier.padding(end = bigMedalPadding),
            icon = IconIds.silverMedal
        )
        TextIcon(
            text = joCountryPodium.bronzeCount().toString(),
            height = medalDp,
            width = medalDp,
            icon = IconIds.bronzeMedal
        )
    }
}

/**
 * Optional icon followed by a text label. When icon is null, only the text is drawn and no spacing
 * gap appears.
 */
@Composable
fun TextIcon(
    text: String,
    height: Dp,
    width: Dp,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    contentDescription: String = ""
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy((if (WindowSizeCheck.isLargeScreen()) AppTheme.dimens().rowSpacing() else AppTheme.dimens().medalSpacing()), Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            // Color.Unspecified switches off the tint, so multicoloured drawables such as the
            // medals keep their own colours.
            Icon(
                painter = painterResource(icon),
                contentDescription = contentDescription,
                modifier = Modifier.height(height).width(width),
                tint = Color.Unspecified
            )
        }
        Text(
            text = text,
            color = AppTheme.colors().textColor(),
            style = AppTheme.typography().bodyStyle()
        )
    }
}
