/*
 * Renders a programme's body metadata as a vertical list of content blocks. BodyMetaDataContainer
 * walks the items in order and sends each block type to its own private composable. It also keeps
 * a local expand/collapse state that only some blocks read. Synopsis and credits respond to that
 * state, and the ExpandText block flips it. Spacing and Description text size depend only on the
 * caller's `expanded` flag.
 */
package unnamed

import android.text.Html
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Shows two fixed 16dp icons followed by the primes text, inside a 1dp border with 4dp rounded
 * corners. The icons have no content description, so accessibility services skip them.
 */
@Composable
private fun Primes(
    primes: ContentBlock.Credit.Primes,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .border(
                width = 1.dp,
                color = AppTheme.colors.borderColor,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(AppTheme.spacing.compactSpacing16),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.spacing8),
        verticalAlignment = Alignment.Top,
    ) {
        Image(painter = painterResource(id = CsaDrawableRes.primesFirstIcon), contentDescription = null, modifier = Modifier.size(16.dp))
        Image(painter = painterResource(id = CsaDrawableRes.primesSecondIcon), contentDescription = null, modifier = Modifier.size(16.dp))
        Text(
            text = primes.text,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.sansBodyMedium,
            textAlign = TextAlign.Start,
        )
    }
}

/**
 * Converts the HTML synopsis to plain text and shows at most `maxLines` lines with an ellipsis
 * while collapsed. When expanded, the limit becomes unbounded. animateContentSize animates the
 * height change when the toggle flips. The width is capped at 592dp.
 */
@Composable
private fun Synopsis(
    synopsis: ContentBlock.Synopsis,
    modifier: Modifier = Modifier,
    maxLines: Int = 3,
    expanded: Boolean = false,
) {
    val annotatedHtml = synopsis.text.toAnnotatedHtml()
    Text(
        modifier = modifier
            .widthIn(max = 592.dp)
            .animateContentSize(),
        text = annotatedHtml,
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.sansBodyLarge,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = if(expanded) Int.MAX_VALUE else maxLines,
    )
}

/**
 * Stacks a label above its value with 8-spacing between them; the value uses the secondary text
 * colour.
 */
@Composable
private fun LabeledText(
    text: String,
    label: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.spacing8),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyLarge,
            textAlign = TextAlign.Start,
        )
        Text(
            text = text,
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.sansBodyLarge,
            textAlign = TextAlign.Start,
        )
    }
}

/**
 * Two separate flags are in play here. The `expanded` parameter sets the item spacing and the
 * Description style. The remembered `isExpanded` governs Synopsis, credits and the toggle label.
 */
@Composable
fun BodyMetaDataContainer(
    items: iu5<ContentBlock>,
    expanded: Boolean,
    modifier: Modifier = Modifier,
) {
    // The spacing is tighter when expanded: the spacing16 token is used instead of spacing24.
    val itemSpacing = if(expanded) AppTheme.spacing.spacing16 else AppTheme.spacing.spacing24
    // Everything is shown expanded unless the list offers an expand toggle
    var isExpanded by remember { mutableStateOf(!items.contains(ContentBlock.ExpandText)) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(itemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // Items render in list order, and each branch covers one block type. Credits return
        // nothing while collapsed, so they disappear until the toggle is pressed. Because the
        // remember call has no key, `isExpanded` keeps its first value even if a later `items`
        // adds or drops ExpandText.
        items.forEach { item ->
            when (item) {
                is ContentBlock.Text -> Description(item, expanded)
                is ContentBlock.BroadcastBox -> BroadcastBox(item)
                is ContentBlock.Synopsis -> Synopsis(item, expanded = isExpanded)
                is ContentBlock.Diffusion -> DiffusionText(item)
                is ContentBlock.Credit -> DescriptionContainer(item, expanded = isExpanded)
                is ContentBlock.ExpandText -> ExpandText(
                    expanded = isExpanded,
                    onClick = { isExpanded = !isExpanded },
                )
            }
        }
    }
}

/**
 * Shows the broadcast box text as a single unstyled-width line block in bodyLarge.
 */
@Composable
private fun BroadcastBox(
    broadcastBox: ContentBlock.BroadcastBox,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = broadcastBox.text,
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.bodyLarge,
        textAlign = TextAlign.Start,
    )
}

/**
 * The `large` argument receives the container's `expanded` parameter, not the toggle state. The
 * line limit comes from the block itself, and longer text ends in an ellipsis.
 */
@Composable
private fun Description(
    text: ContentBlock.Text,
    large: Boolean,
) {
    Text(
        modifier = Modifier,
        text = text.text,
        color = AppTheme.colors.textPrimary,
        maxLines = text.maxLines,
        style = if (large) AppTheme.typography.sansBodyLarge else AppTheme.typography.sansBodyMedium,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Start,
    )
}

/**
 * Emits nothing at all while `expanded` is false. When true, it maps each credit subtype to a
 * localized label and shows it through LabeledText. Primes is the exception and uses its bordered
 * layout instead.
 */
@Composable
private fun DescriptionContainer(
    credit: ContentBlock.Credit,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
) {
    if (expanded) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This `when` names every Credit subtype, so each credit gets exactly one rendering.
            when (credit) {
                is ContentBlock.Credit.Director -> LabeledText(
                    text = credit.text,
                    label = stringResource(id = R.string.credit_director),
                )
                is ContentBlock.Credit.Presenter -> LabeledText(
                    text = credit.text,
                    label = stringResource(id = R.string.credit_presenter),
                )
                is ContentBlock.Credit.Producer -> LabeledText(
                    text = credit.text,
                    label = stringResource(id = R.string.credit_producer),
                )
                is ContentBlock.Credit.ProductionCompany -> LabeledText(
                    text = credit.text,
                    label = stringResource(id = R.string.credit_production_company),
                )
                is ContentBlock.Credit.Casting -> LabeledText(
                    text = credit.text,
                    label = stringResource(id = R.string.credit_casting),
                )
                is ContentBlock.Credit.Reviewers -> LabeledText(
                    text = credit.text,
                    label = stringResource(id = R.string.credit_reviewers),
                )
                is ContentBlock.Credit.Scenarists -> LabeledText(
                    text = credit.text,
                    label = stringResource(id = R.string.credit_scenarists),
                )
                is ContentBlock.Credit.Primes -> Primes(credit)
            }
        }
    }
}

/**
 * Shows the diffusion line and the end-of-diffusion line, each only when it is non-null. If both
 * are null, the column is empty.
 */
@Composable
fun DiffusionText(diffusion: ContentBlock.Diffusion, modifier: Modifier = Modifier) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.spacing4),
        modifier = modifier
    ) {
        // Each line fills the width so that start alignment lines up with the column edge.
        diffusion.diffusionText?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.bodyLarge,
                textAlign = TextAlign.Start
            )

        }
        diffusion.endDiffusionText?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.bodyLarge,
                textAlign = TextAlign.Start
            )
        }
    }
}

/**
 * A clickable underlined link whose label switches between the expanded and collapsed strings. By
 * default, clicking has no effect unless a handler is passed in.
 */
@Composable
private fun ExpandText(
    expanded: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = ::doNothing,
) {
    // The label reflects the current state. For example, while expanded it reads the
    // expand_text_expanded string, which invites the user to collapse.
    val text = if (expanded) stringResource(id = R.string.expand_text_expanded) else stringResource(id = R.string.expand_text_collapsed)

    Text(
        modifier = modifier
            .clickable(onClick = onClick),
        text = text,
        color = AppTheme.colors.linkColor,
        style = AppTheme.typography.brandTitleLarge,
        textDecoration = TextDecoration.Underline,
    )
}

/**
 * Parses HTML with legacy mode, then calls toString, which drops all spans and keeps only text.
 * For example, "<b>Hi</b> &amp; bye" becomes "Hi & bye".
 */
private fun String.toAnnotatedHtml(): AnnotatedString {
    return AnnotatedString(Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString())
}

/**
 * Default no-op click handler for ExpandText.
 */
private fun doNothing() {}
