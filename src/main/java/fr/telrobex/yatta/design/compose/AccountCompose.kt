/*
 * Builds an account prompt screen in Jetpack Compose. AccountPageComponent chooses a tablet or
 * phone layout. Both layouts put a full-screen background behind a column holding a logo, up to
 * three text blocks and three actions, with the column's bottom tied to a ConstraintLayout
 * guideline. Texts go through TextAccount, the create and connect actions through the pill-shaped
 * ButtonAccountBorder, and the defer action through the underlined ButtonAccountBorderless. No
 * state is kept: the three click lambdas pass unchanged from the entry point to their matching
 * controls, and the action labels are fixed French strings.
 */
package fr.telrobex.yatta.design.compose

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.theme.fontAccountPageBodyTablet
import fr.telrobex.yatta.theme.fontAccountPageTitle
import fr.telrobex.yatta.theme.fontCatEvent
import fr.telrobex.yatta.theme.fontFTVBrown

/**
 * Entry point that forwards every argument unchanged to one of two layouts. titleLogin defaults to
 * an empty string, which both layouts treat as "no title". The other texts and all three callbacks
 * must be supplied.
 */
@Composable
fun AccountPageComponent(
    titleLogin: String = "",
    textLogin: String,
    textSubscribeLogin: String,
    onClickCreate: () -> Unit,
    onClickConnect: () -> Unit,
    onClickLater: () -> Unit,
) {
    // The layout choice rests only on the isTablet() extension of the current Context. It is
    // evaluated on each composition, so a change in what it returns swaps the whole layout.
    val localContext = LocalContext.current
    val isTablet = localContext.isTablet()
    if (isTablet) {
        AccountPageTablet(
            titleLogin = titleLogin,
            textLogin = textLogin,
            textSubscribeLogin = textSubscribeLogin,
            onClickCreate = onClickCreate,
            onClickConnect = onClickConnect,
            onClickLater = onClickLater
        )
    } else {
        AccountPageMobile(
            titleLogin = titleLogin,
            textLogin = textLogin,
            textSubscribeLogin = textSubscribeLogin,
            onClickCreate = onClickCreate,
            onClickConnect = onClickConnect,
            onClickLater = onClickLater
        )
    }
}

/**
 * Phone layout with fixed dp spacing. Its text sizes are smaller than the tablet's, and its
 * buttons stretch to the column width minus 32dp on each side.
 */
@Composable
fun AccountPageMobile(
    titleLogin: String,
    textLogin: String,
    textSubscribeLogin: String,
    onClickCreate: () -> Unit,
    onClickConnect: () -> Unit,
    onClickLater: () -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        val column = createRef()
        // The column's bottom is linked to this guideline rather than to the parent. The block's
        // vertical position is therefore a fraction of the layout height, not a fixed offset.
        val guideline = createGuidelineFromBottom(-0.3f)
        // The null contentDescription marks the background as decorative. ContentScale.Crop fills
        // the whole layout, cutting off whatever overflows the screen's aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.background_login_mobile),
            null, modifier = Modifier
                .fillMaxSize()
                .semantics { },
            contentScale = ContentScale.Crop
        )
        // The column is left-aligned by default, so every child that should be centred calls
        // align(CenterHorizontally) itself. The buttons instead rely on fillMaxWidth with side
        // padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(column) { bottom.linkTo(guideline) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painterResource(id = R.drawable.ic_logo_ftv_large),
                contentDescription = "France.tv",
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(40.dp))
            // With an empty title, both the title text and its 5dp spacer are dropped. The gap
            // from the logo to the body text then shrinks by 5dp plus the title height.
            if (titleLogin.isNotEmpty()) {
                TextAccount(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = fontAccountPageTitle,
                    label = titleLogin
                )
                Spacer(modifier = Modifier.height(5.dp))
            }
            // A line height of 1.3em is relative to the style's own font size, so multi-line body
            // text keeps proportional spacing if fontCatEvent's size changes.
            TextAccount(
                modifier = Modifier.align(Alignment.CenterHorizontally), style = fontCatEvent.copy(lineHeight = 1.3.em),
                label = textLogin
            )
            Spacer(modifier = Modifier.height(31.dp))
            TextAccount(
                modifier = Modifier.align(Alignment.CenterHorizontally), style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = fontFTVBrown,
                    textAlign = TextAlign.Center
                ),
                label = textSubscribeLogin
            )
            Spacer(modifier = Modifier.height(35.dp))
            // In ButtonAccountBorder this padding comes before height and fillMaxWidth, so it
            // insets the button from the column edges instead of padding its content.
            ButtonAccountBorder(modifier = Modifier.padding(start = 32.dp, end = 32.dp),
                onClick = onClickCreate,
                label = "créer un compte",
                textColor = Color.Black,
                backgroundColor = Color.White
            )
            Spacer(modifier = Modifier.height(12.dp))
            ButtonAccountBorder(modifier = Modifier.padding(start = 32.dp, end = 32.dp),
                onClick = onClickConnect,
                label = "se connecter",
                textColor = Color.White,
                backgroundColor = Color.Transparent
            )
            Spacer(modifier = Modifier.height(16.dp))
            // This action is plain underlined text, not a bordered button, so it takes only the
            // width of its label and is centred on its own.
            ButtonAccountBorderless(modifier = Modifier.align(Alignment.CenterHorizontally),
                onClick = onClickLater,
                label = "le faire plus tard"
            )
        }
    }
}

/**
 * Tablet layout. Its guideline fraction, background image, logo gap and button insets all depend
 * on orientation. Its text sizes are larger than the phone's (20sp against 14sp for the subscribe
 * text).
 */
@Composable
fun AccountPageTablet(
    titleLogin: String,
    textLogin: String,
    textSubscribeLogin: String,
    onClickCreate: () -> Unit,
    onClickConnect: () -> Unit,
    onClickLater: () -> Unit,
) {
    // Read from LocalConfiguration, so a rotation recomposes this layout with the other set of
    // values.
    val isLand = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        val column = createRef()
        // Landscape uses a smaller fraction (0.1 against 0.2 in magnitude), so the column's bottom
        // edge sits at a different height in each orientation.
        val guidelineBottom = createGuidelineFromBottom(if(isLand) -0.1f else -0.2f)
        // Each orientation has its own background drawable, cropped to fill the layout in the same
        // way as on phones.
        Image(
            painter = painterResource(id =  if (isLand) {
                R.drawable.background_login_tablet_landscape
            } else {
                R.drawable.background_login_tablet_portrait
            }),
            null, modifier = Modifier
                .fillMaxSize()
                .semantics { },
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .constrainAs(column) { bottom.linkTo(guidelineBottom) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The logo is forced to a fixed 100dp by 400dp box, whatever the drawable's own size,
            // and then centred.
            Image(
                painter = painterResource(id = R.drawable.ic_logo_ftv_large),
                contentDescription = "France.tv",
                modifier = Modifier
                    .height(100.dp)
                    .width(400.dp)
                    .align(Alignment.CenterHorizontally)
            )
            // In portrait the logo gap is 50dp; in landscape it is reduced to 40dp.
            Spacer(modifier = Modifier.height(if (isLand) 40.dp else 50.dp))
            if (titleLogin.isNotEmpty()) {
                TextAccount(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = fontAccountPageTitle,
                    label = titleLogin
                )
                Spacer(modifier = Modifier.height(5.dp))
            }
            TextAccount(
                modifier = Modifier.align(Alignment.CenterHorizontally), style = fontAccountPageBodyTablet,
                label = textLogin
            )
            // The 62dp gap here is twice the phone's 31dp gap.
            Spacer(modifier = Modifier.height(62.dp))
            TextAccount(
                modifier = Modifier.align(Alignment.CenterHorizontally), style = TextStyle(
                    color = Color.White,
                    fontSize = 20.sp,
                    fontFamily = fontFTVBrown,
                    textAlign = TextAlign.Center
                ),
                label = textSubscribeLogin
            )
            Spacer(modifier = Modifier.height(35.dp))
            // These horizontal insets fix the button width at the column width minus twice the
            // inset. For example, a 1280dp-wide landscape screen gives 1280 - 2×397 = 486dp, and
            // an 800dp-wide portrait screen gives 800 - 2×217 = 366dp.
            ButtonAccountBorder(
                modifier = Modifier.padding(horizontal = if (isLand) 397.dp else 217.dp),
                onClick = onClickCreate,
                label = "créer un compte",
                textColor = Color.Black,
                backgroundColor = Color.White
            )
            Spacer(modifier = Modifier.height(12.dp))
            ButtonAccountBorder(
                modifier = Modifier.padding(horizontal = if (isLand) 397.dp else 217.dp),
                onClick = onClickConnect,
                label = "se connecter",
                textColor = Color.White,
                backgroundColor = Color.Transparent
            )
            Spacer(modifier = Modifier.height(26.dp))
            ButtonAccountBorderless(modifier = Modifier.align(Alignment.CenterHorizontally),
                onClick = onClickLater,
                label = "le faire plus tard"
            )
        }
    }
}

/**
 * Thin wrapper over Text. The caller supplies the full style, including colour and alignment.
 */
@Composable
fun TextAccount(modifier: Modifier = Modifier, style: TextStyle, label: String) {
    Text(
        modifier = modifier,
        text = label,
        style = style
    )
}

/**
 * Pill-shaped action button: 48dp tall with a 24dp corner radius, which is half the height, and a
 * 1dp white outline. backgroundColor fills the pill and textColor colours the label. The phone and
 * tablet layouts call it as white-on-black text for "create" and as a transparent outline for
 * "connect".
 */
@Composable
fun ButtonAccountBorder(modifier: Modifier = Modifier,
                        onClick: () -> Unit,
                        label: String,
                        textColor: Color,
                        backgroundColor: Color,
                        ) {
    // The caller's modifier comes first, so its padding is applied outside the 48dp height and
    // full-width sizing.
    TextButton(
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth()
            .semantics { },
        onClick = onClick,
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor),
        border = BorderStroke(1.dp, Color.White),
        contentPadding = PaddingValues(horizontal = 20.dp),
    ) {
        // The extra 8dp start padding sits inside the 20dp horizontal content padding, so the
        // label is shifted slightly right of the button's true centre.
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = label,
            style = TextStyle(
                color = textColor,
                fontSize = 16.sp,
                fontFamily = fontFTVBrown,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Text-only action styled as an underlined white 16sp label. Its width follows the label, so
 * callers centre it with align.
 */
@Composable
fun ButtonAccountBorderless(modifier: Modifier = Modifier, onClick: () -> Unit,  label: String) {
    Text(
        modifier = modifier.clickable(
            enabled = true,
            onClick = onClick
        ),
        text = label,
        style = TextStyle(
            color = Color.White,
            fontSize = 16.sp,
            fontFamily = fontFTVBrown,
            textAlign = TextAlign.Center
        ),
        textDecoration = TextDecoration.Underline
    )
}
