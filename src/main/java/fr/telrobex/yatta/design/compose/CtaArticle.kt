/*
 * Renders a call-to-action block of up to three pill buttons and adapts its layout to tablets. The
 * container picks a centered Row on tablets or a left-aligned Column on phones, then calls
 * CtaLMDM, which emits the buttons straight into that scope with no layout of its own. LMDMButton
 * and StrokeButtonWithRightIcon share height, shape, border and padding, and differ in fill and
 * icon side. Each click lambda passes unchanged from the container to its button.
 */
package fr.telrobex.yatta.design.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.theme.fontCatEvent

@Composable
fun CtaLMDMArticleContainer(
    articlesCount: Int,
    tagLabel: String,
    contactLabel: String,
    onClickArticleButton: () -> Unit,
    onClickTagButton: () -> Unit,
    onClickContactUsButton: () -> Unit
) {
    val context = LocalContext.current
    val isTablet = isTablet(context)
    // On tablets the block spans the full width with 16dp above and below; on phones it gets only
    // 20dp side insets.
    val modifier =
        if (isTablet) Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 16.dp)
        else Modifier.padding(horizontal = 20.dp)
    if (isTablet) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // No modifier is passed here, so tablet buttons keep their content width and sit side
            // by side in the centered Row.
            CtaLMDM(articlesCount, tagLabel, contactLabel,
                onClickArticleButton = onClickArticleButton,
                onClickTagButton = onClickTagButton,
                onClickContactUsButton = onClickContactUsButton
            )
        }
    } else {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Each phone button fills the Column width, less the 20dp side insets.
            CtaLMDM(articlesCount, tagLabel, contactLabel, modifier = Modifier.fillMaxWidth(),
                onClickArticleButton = onClickArticleButton,
                onClickTagButton = onClickTagButton,
                onClickContactUsButton = onClickContactUsButton
            )
        }
    }
}


@Composable
fun CtaLMDM(articlesCount: Int, tagLabel: String, contactLabel: String,
            modifier: Modifier = Modifier,
            onClickArticleButton: () -> Unit,
            onClickTagButton: () -> Unit,
            onClickContactUsButton: () -> Unit) {
    // The inputs decide which items appear. An articlesCount of 0 hides the articles button, and
    // an empty tagLabel or contactLabel hides that button. For example, articlesCount=3,
    // tagLabel="" and contactLabel="Ask" give the articles button, a 16dp spacer, the contact
    // button and a 16dp spacer.
    val localContext = LocalContext.current
    val isTablet = isTablet(localContext)
    // In a Row the 16dp Spacers add no width, so this start padding is what separates tablet
    // buttons.
    val paddingStart: Dp = if (isTablet) 16.dp else 0.dp
    if (articlesCount != 0) {
        LMDMButton(modifier, stringResource(id = R.string.all_article_title), R.drawable.ic_headline,
            paddingStart = paddingStart, onClick = onClickArticleButton)
    }
    if (tagLabel.isNotEmpty()) {
        // The spacer comes before the button, so the tag button keeps a 16dp gap above it even
        // when the articles button is hidden.
        Spacer(modifier = Modifier.height(16.dp))
        LMDMButton(modifier, tagLabel, R.drawable.ic_cta_tag,
            paddingStart = paddingStart, onClick = onClickTagButton)
    }
    if (contactLabel.isNotEmpty()) {
        Spacer(modifier = Modifier.height(16.dp))
        StrokeButtonWithRightIcon(
            modifier,
            contactLabel,
            R.drawable.ic_cta_contact_experts, paddingStart, onClick = onClickContactUsButton)
    }
    // This trailing 16dp gap is always emitted, even when all three buttons are hidden.
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
fun LMDMButton(modifier: Modifier = Modifier, text: String, icon: Int, paddingStart: Dp, onClick: () -> Unit = {}) {
    // The start padding follows the 44dp height in the chain, and the background and border are
    // drawn inside it. This leaves a transparent gap at the start of the pill.
    Button(
        modifier = modifier.height(44.dp).padding(start = paddingStart),
        onClick = onClick,
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White
        ),
        border = BorderStroke(1.dp, Color.White),
        contentPadding = PaddingValues(horizontal = 20.dp)
    ) {

        // The icon is tinted black so it shows on the white fill. It has no content description,
        // so screen readers rely on the text.
        Image(painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            colorFilter = ColorFilter.tint(Color.Black)
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            color = Color.Black,
            fontSize = 16.sp,
            style = fontCatEvent,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun StrokeButtonWithRightIcon(modifier: Modifier = Modifier, label: String, icon: Int, paddingStart: Dp, onClick: () -> Unit = {}) {
    Button(
        modifier = modifier.height(44.dp).padding(start = paddingStart),
        onClick = onClick,
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent
        ),
        border = BorderStroke(1.dp, Color.White),
        contentPadding = PaddingValues(horizontal = 20.dp)
    ) {

        // No color is set, so the label takes the button's default content color over the
        // transparent fill.
        Text(
            text = label,
            modifier= Modifier.padding(end = 8.dp),
            fontSize = 16.sp,
            style = fontCatEvent,
            textAlign = TextAlign.Center
        )
        // Unlike in LMDMButton, the icon here is untinted and placed after the label.
        Image(painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(28.dp),
        )
    }
}
