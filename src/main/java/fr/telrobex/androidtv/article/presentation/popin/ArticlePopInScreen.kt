/*
 * Shows a full-screen pop-in that offers two ways to read an article: an open button for the TV,
 * or a QR code to scan with a phone, plus a close button below. ArticlePopInScreen gets its view
 * model through Koin and feeds the collected QR state and click callbacks into the stateless
 * PopInContent. PopInContent lays out LeftColumn, Separator and RightColumn inside a bordered row.
 * A single FocusRequester, remembered in PopInContent, is attached to the open button in
 * LeftColumn and passed to RequestFocusEffect, so both places must keep using the same instance.
 */
package fr.telrobex.androidtv.article.presentation.popin

import android.graphics.Bitmap
import android.graphics.Color
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.tv.helper.RequestFocusEffect
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonLabel
import fr.telrobex.yatta.design.tv.theme.FtvTheme

@Composable
fun ArticlePopInScreen(
    modifier: Modifier = Modifier,
    model: ArticlePopInViewModel = koinViewModel<ArticlePopInViewModel>()
) {
    // The QR value is collected with lifecycle awareness and passed through unchanged; a null
    // value only hides the QR image in RightColumn and leaves its texts shown.
    PopInContent(
        bitmap = model.getQrCode().collectAsStateWithLifecycle().value,
        onOpenClick = model::onOpenButtonClick,
        onCloseClick = model::onCloseButtonClick,
        modifier = modifier
    )
    // Keyed on Unit, so tracking runs once when the screen enters composition, not on
    // recompositions, and again only if it leaves and re-enters.
    LaunchedEffect(Unit) {
        model.trackTemplatePage()
    }
    // This handler is composed after the one inside PopInContent, so it registers later.
    // OnBackPressedDispatcher gives the last added enabled callback priority, so here back calls
    // onBackPressed rather than onCloseClick.
    BackHandler {
        model.onBackPressed()
    }
}

@Composable
fun PopInContent(
    bitmap: ImageBitmap?,
    onOpenClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so that recomposition keeps the same requester that is attached to the open
    // button and used by RequestFocusEffect.
    val requester = remember { FocusRequester() }
    // spacedBy with CenterVertically keeps the bordered row and the close button a fixed gap apart
    // and centres them together on screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = FtvTheme.colors.bgNeutralWeakerStatic)
            .padding(all = FtvTheme.spacings.aroundSectionSm),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp3xl, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Background and border share one rounded shape so the stroke follows the filled corners.
        // Padding comes after the border in the chain, so it insets the content inside the stroke.
        Row(
            modifier = Modifier
                .background(
                    color = FtvTheme.colors.bgNeutralStrongStatic,
                    shape = RoundedCornerShape(FtvTheme.borders.radius3xl)
                )
                .border(
                    width = FtvTheme.borders.width5xs,
                    color = FtvTheme.colors.innerBorderNeutralStrongerStatic,
                    shape = RoundedCornerShape(FtvTheme.borders.radius3xl)
                )
                .padding(
                    horizontal = FtvTheme.spacings.aroundSectionSm,
                    vertical = FtvTheme.spacings.aroundSectionXs
                ),
            horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenSectionLg, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            LeftColumn(
                onOpenClick = onOpenClick,
                requester = requester
            )
            Separator()
            RightColumn(bitmap)
        }
        // The close button gets no requester, so initial focus lands on the open button in
        // LeftColumn instead.
        ButtonLabel(
            label = stringResource(R.string.article_pop_in_close_button_text),
            onClick = onCloseClick
        )
    }
    // Back closes the pop-in when PopInContent is used on its own; inside ArticlePopInScreen the
    // later-registered handler takes precedence.
    BackHandler {
        onCloseClick()
    }

    // The requester must stay attached to a composed node. In Compose, requesting focus on a
    // FocusRequester that is not attached throws.
    RequestFocusEffect(requester)
}

/**
 * 960 by 540 dp gives a 16:9 preview area sized like a TV screen.
 */
@Preview(
    heightDp = 540,
    widthDp = 960
)
@Composable
fun ArticlePopInScreenPreview() {
    // A 1×1 white ARGB_8888 bitmap is non-null, so the preview renders the QR branch of
    // RightColumn.
    val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply { this.eraseColor(Color.WHITE) }.asImageBitmap()
    PopInContent(
        bitmap = bitmap,
        onOpenClick = {},
        onCloseClick = {},
    )
}

@Composable
fun LeftColumn(
    onOpenClick: () -> Unit,
    requester: FocusRequester
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp3xl),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.article_pop_in_read_article_on_my_tv),
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            textAlign = TextAlign.Center,
            style = FtvTheme.typography.bodyLargeBold
        )
        // A null contentDescription marks the illustration as decorative for accessibility
        // services.
        Image(
            painter = painterResource(R.drawable.ic_read_article),
            modifier = Modifier
                .width(85.dp)
                .height(67.dp),
            contentDescription = null
        )
        // Binding the requester here makes this button the target of the initial focus request.
        ButtonLabel(
            label = stringResource(R.string.article_pop_in_open_button_text),
            modifier = Modifier.focusRequester(requester),
            onClick = onOpenClick
        )
    }
}

@Composable
fun RightColumn(bitmap: ImageBitmap?) {
    Column(
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompLg),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.article_pop_in_read_article_on_my_phone),
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            textAlign = TextAlign.Center,
            style = FtvTheme.typography.bodyLargeBold
        )
        // When the bitmap is null, the image is skipped and spacedBy leaves only one gap between
        // the two texts.
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = stringResource(R.string.qr_code),
                modifier = Modifier.size(123.dp)
            )
        }
        Text(
            text = stringResource(R.string.article_pop_in_scan_qr_code),
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            textAlign = TextAlign.Center,
            style = FtvTheme.typography.bodySmallRegular
        )
    }
}

@Composable
fun Separator() {
    // The two equal 79 dp dividers put the "or" text between them and centre it on the row's
    // separator line.
    Column(
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VerticalDivider(
            modifier = Modifier.height(79.dp),
            thickness = FtvTheme.borders.width5xs,
            color = FtvTheme.colors.innerBorderAccentNeutralStrongestStatic
        )
        Text(
            text = stringResource(R.string.article_pop_in_or),
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            textAlign = TextAlign.Center,
            style = FtvTheme.typography.headlineTitle2
        )
        VerticalDivider(
            modifier = Modifier.height(79.dp),
            thickness = FtvTheme.borders.width5xs,
            color = FtvTheme.colors.innerBorderAccentNeutralStrongestStatic
        )
    }
}
