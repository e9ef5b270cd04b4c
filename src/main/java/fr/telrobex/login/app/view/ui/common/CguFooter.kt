/*
 * Renders a login-screen footer: a thin full-width rule above two rows of short legal and help
 * links, with each string resource parsed as HTML into styled text. CguFooter lays out the rows
 * and the thin separator bars, and HtmlText turns each resource string into an AnnotatedString and
 * draws it with theme defaults for color and typography. FooterPreview renders the footer alone
 * for the Compose preview.
 */
package fr.telrobex.login.app.view.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.FtvTheme

@Composable
fun CguFooter(modifier: Modifier = Modifier) {
    // The caller's modifier is applied only to this outer Column; the inner rows set their own top
    // padding.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A 1 dp high, full-width Spacer with a background serves as a horizontal divider; without
        // fillMaxWidth it would have no width and would not show.
        Spacer(
            Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(FtvTheme.colors.fgAccentNeutralStrongerStatic)
        )
        // spacedBy puts the theme gap between every child, separators included, so each 1 by 10 dp
        // bar sits with equal space on both sides between two links.
        Row(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.aroundCompMd),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HtmlText(
                text = stringResource(R.string.ftv_login_cgu_link)
            )
            Spacer(
                Modifier
                    .height(10.dp)
                    .width(1.dp)
                    .background(FtvTheme.colors.fgAccentNeutralStrongerStatic)
            )
            HtmlText(
                text = stringResource(R.string.ftv_login_legal_mentions_link)
            )
            Spacer(
                Modifier
                    .height(10.dp)
                    .width(1.dp)
                    .background(FtvTheme.colors.fgAccentNeutralStrongerStatic)
            )
            HtmlText(
                text = stringResource(R.string.ftv_login_help_and_contact_link)
            )
            // The row ends with this separator, placed after the third link.
            Spacer(
                Modifier
                    .height(10.dp)
                    .width(1.dp)
                    .background(FtvTheme.colors.fgAccentNeutralStrongerStatic)
            )
        }
        // The second row sits 8 dp below the first and has two links with one separator between
        // them.
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.aroundCompMd),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HtmlText(
                text = stringResource(R.string.ftv_login_confidentiality_link)
            )
            Spacer(
                Modifier
                    .height(10.dp)
                    .width(1.dp)
                    .background(FtvTheme.colors.fgAccentNeutralStrongerStatic)
            )
            HtmlText(
                text = stringResource(R.string.ftv_login_why_register_link)
            )
        }
    }
}

@Composable
@Preview
fun FooterPreview() {
    CguFooter()
}

/**
 * fromHtml parses markup in the string into spans of the AnnotatedString. Color and style default
 * to theme values read during composition, so callers override only what differs.
 */
@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = FtvTheme.colors.fgNeutralStrongEnabled,
    style: TextStyle = FtvTheme.typography.labelSmallRegular,
) {
    Text(
        text = AnnotatedString.fromHtml(text), modifier = modifier, color = color, style = style
    )
}
