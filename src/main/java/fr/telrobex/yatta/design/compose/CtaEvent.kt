/*
 * Call-to-action strip for event, article and player screens. CtaLiveProgramContainer decides
 * whether anything is shown, then picks one of three layouts: a stacked phone column, a tablet
 * player-page column or a tablet horizontal row. Each layout is built from the red LiveButton and
 * outlined StrokeButtons. The container reads the tablet flag once and passes padding, config,
 * live count and click callbacks down, and the child layouts keep no state of their own. Which
 * buttons appear depends on livesCount and the CtaConfig flags, while CtaRugbyWCPlayerContainer
 * and BackToHeaderButton are standalone blocks that reuse the same styling.
 */
package fr.telrobex.yatta.design.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.theme.coolGrey
import fr.telrobex.yatta.theme.fontCatEvent

/**
 * Entry point of the strip. Nothing is emitted when livesCount is 0 and isResultEnable,
 * isProgramEnable and isArticle are all false; otherwise a transparent Surface hosts one of three
 * layouts. For example, a tablet with isFromPlayerPage true gets CtaPlayerPage with 16dp side
 * padding, while a phone always gets the inline column with 20dp.
 */
@Composable
fun CtaLiveProgramContainer(
    modifier: Modifier = Modifier,
    livesCount: Int = 0,
    ctaConfig: CtaConfig,
    onClickLiveButton: () -> Unit = {},
    onClickResultButton: (() -> Unit)? = null,
    onClickProgramButton: () -> Unit = {},
) {
    // Recomputed whenever livesCount or ctaConfig changes, because they are the remember keys.
    val isCtaVisible = remember(livesCount, ctaConfig) {
        // The value is true only when there is nothing to display. The state is never written
        // afterwards, so its value changes only through the remember keys.
        mutableStateOf(
            livesCount == 0
                && !ctaConfig.isResultEnable
                    && !ctaConfig.isProgramEnable
                        && !ctaConfig.isArticle
        )
    }
    // Inverted check: the Surface is composed when the flag above is false, that is when at least
    // one live, results, program or article condition holds.
    if (!isCtaVisible.value) {
        Surface(
            modifier = modifier.wrapContentHeight(),
            color = Color.Transparent
        ) {
            // The same tablet flag selects both the padding and the layout branch below, so the
            // two always agree.
            val isTablet = LocalContext.current.isTablet()
            val horizontalPadding = if (isTablet) 16.dp else 20.dp
            if (isTablet) {
                // On tablets the source screen decides the shape: the player page stacks buttons
                // vertically, while article and event pages lay them out side by side in a row.
                if (ctaConfig.isFromPlayerPage) {
                    CtaPlayerPage(
                        horizontalPadding,
                        ctaConfig,
                        livesCount,
                        onClickLiveButton,
                        onClickResultButton,
                        onClickProgramButton
                    )
                } else {
                    CtaArticleAndEventPage(
                        horizontalPadding,
                        ctaConfig,
                        livesCount,
                        onClickLiveButton,
                        onClickResultButton,
                        onClickProgramButton
                    )
                }
            } else {
                Column(
                    modifier = Modifier.padding(horizontal = horizontalPadding, vertical = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Only counts of exactly 1 or 2 produce a live button. Zero, negative values
                    // and 3 or more match no branch, so the column starts directly with the
                    // spacer.
                    when (livesCount) {
                        1 -> {
                            // Relies on the singular default label from LiveButton.
                            LiveButton(
                                modifier = Modifier.fillMaxWidth(),
                                onClick = onClickLiveButton
                            )
                        }

                        // Two lives switch the label to the plural form by resolving it with
                        // quantity 2.
                        2 -> {
                            LiveButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = pluralStringResource(R.plurals.see_direct, 2),
                                onClick = onClickLiveButton,
                            )
                        }
                    }
                    // This gap is emitted whatever the live count, so a phone column with no live
                    // button still opens with 16dp of space. CtaPlayerPage adds the gap only after
                    // a drawn live button.
                    Spacer(modifier = Modifier.height(16.dp))
                    // Both the flag and a non-null callback are required, so a null
                    // onClickResultButton drops the button even when results are enabled. A null
                    // titleCtaPrimary falls back to the generic results string, and iconCtaPrimary
                    // is passed through as the optional icon.
                    if (ctaConfig.isResultEnable && onClickResultButton != null) {
                        StrokeButton(
                            modifier = Modifier.fillMaxWidth(),
                            label = ctaConfig.titleCtaPrimary ?: R.string.results,
                            icon = ctaConfig.iconCtaPrimary,
                            onClick = onClickResultButton
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    // The program button uses a fixed label and icon rather than values from the
                    // config.
                    if (ctaConfig.isProgramEnable) {
                        StrokeButton(
                            modifier = Modifier.fillMaxWidth(),
                            label = R.string.program,
                            icon = R.drawable.ic_cta_program,
                            onClick = onClickProgramButton
                        )
                    }
                    // Independent of isProgramEnable; when both flags are set the two outlined
                    // buttons stack with no spacer between them.
                    if (ctaConfig.enableArticlesBtn) {
                        StrokeButton(
                            modifier = Modifier.fillMaxWidth(),
                            label = R.string.all_article_title,
                            icon = R.drawable.ic_headline,
                            onClick = onClickProgramButton
                        )
                    }

                    // Closing 16dp gap below the last button of the phone column.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}

/**
 * Tablet player-page layout: a vertical stack with the same order as the phone column (live,
 * results, program). Here each 16dp gap follows the element it separates, so no space is added
 * when the live or results button is absent, and there is no articles button.
 */
@Composable
fun CtaPlayerPage(
    horizontalPadding: Dp,
    ctaConfig: CtaConfig,
    livesCount: Int,
    onClickLiveButton: () -> Unit,
    onClickResultButton: (() -> Unit)? = null,
    onClickProgramButton: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when (livesCount) {
            1 -> {
                LiveButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onClickLiveButton
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            2 -> {
                LiveButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = pluralStringResource(R.plurals.see_direct, 2),
                    onClick = onClickLiveButton,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
        // Same gating as the phone column: the button needs the enable flag and a non-null
        // callback, and the label falls back to the results string.
        if (ctaConfig.isResultEnable && onClickResultButton != null) {
            StrokeButton(
                modifier = Modifier.fillMaxWidth(),
                label = ctaConfig.titleCtaPrimary ?: R.string.results,
                icon = ctaConfig.iconCtaPrimary,
                onClick = onClickResultButton
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        if (ctaConfig.isProgramEnable) {
            StrokeButton(
                modifier = Modifier.fillMaxWidth(),
                label = R.string.program,
                icon = R.drawable.ic_cta_program,
                onClick = onClickProgramButton
            )
        }
    }
}

/**
 * Tablet layout for article and event pages. Buttons sit side by side in a row that is centered
 * when isArticle is true and start-aligned otherwise. Spacers here are widths; one follows the
 * live button, others precede the program and articles buttons, so the results button has no
 * leading gap of its own.
 */
@Composable
fun CtaArticleAndEventPage(
    horizontalPadding: Dp,
    ctaConfig: CtaConfig,
    livesCount: Int,
    onClickLiveButton: () -> Unit,
    onClickResultButton: (() -> Unit)? = null,
    onClickProgramButton: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = 10.dp),
        horizontalArrangement = if (ctaConfig.isArticle) Arrangement.Center else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // As in the other layouts, only livesCount 1 or 2 draws a live button, with the plural
        // label for 2.
        when (livesCount) {
            1 -> {
                // No fillMaxWidth inside the row, so the live button keeps its content width and
                // leaves room for the buttons after it.
                LiveButton(onClick = onClickLiveButton)
                Spacer(modifier = Modifier.width(16.dp))
            }

            2 -> {
                LiveButton(
                    text = pluralStringResource(R.plurals.see_direct, 2),
                    onClick = onClickLiveButton,
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
        if (ctaConfig.isResultEnable && onClickResultButton != null) {
            StrokeButton(
                modifier = Modifier.wrapContentWidth(),
                label = ctaConfig.titleCtaPrimary ?: R.string.results,
                icon = ctaConfig.iconCtaPrimary,
                onClick = onClickResultButton
            )
        }
        if (ctaConfig.isProgramEnable) {
            // The gap comes before the program button so it separates it from whatever was drawn
            // earlier in the row.
            Spacer(modifier = Modifier.width(16.dp))
            //Player page: Program CTA should take available width
            StrokeButton(
                modifier = if (ctaConfig.isFromPlayerPage) Modifier.fillMaxWidth() else Modifier,
                label = R.string.program,
                icon = R.drawable.ic_cta_program,
                onClick = onClickProgramButton
            )
        }
        if (ctaConfig.enableArticlesBtn) {
            Spacer(modifier = Modifier.width(16.dp))
            StrokeButton(
                modifier = Modifier.wrapContentWidth(),
                label = R.string.all_article_title,
                icon = R.drawable.ic_headline,
                onClick = onClickProgramButton
            )
        }
    }
}


/**
 * Red pill button with the live icon and a label. The default text is resolved with quantity 1
 * during composition, so callers pass the plural string themselves for other counts.
 */
@Composable
fun LiveButton(
    modifier: Modifier = Modifier,
    text: String = pluralStringResource(R.plurals.see_direct, 1),
    onClick: () -> Unit = {},
) {

    val isTablet = LocalContext.current.isTablet()
    // This padding comes after the 44dp height in the modifier chain. On tablets the 16dp start
    // gap therefore lies inside the button's bounds, and the red shape begins 16dp in.
    val paddingStart = if (isTablet) 16.dp else 0.dp

    Button(
        onClick =
            onClick,
        modifier = modifier
            .height(44.dp)
            .padding(start = paddingStart),
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Red),
        border = BorderStroke(1.dp, Color.Red),
        contentPadding = PaddingValues(horizontal = 20.dp)
    ) {
        // Decorative icon: contentDescription is null so accessibility services read only the
        // label text.
        Image(
            painter = painterResource(id = R.drawable.ic_cta_live),
            contentDescription = null,
            modifier = Modifier.size(28.dp)
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            fontSize = 16.sp,
            color = Color.White,
            textAlign = TextAlign.Center,
            style = fontCatEvent
        )
    }
}

/**
 * Rugby-branded results card, shown only when the config has both isResultEnable and isEvent;
 * otherwise it emits nothing. The title is displayed as given, and the white button calls
 * onResultClicked.
 */
@Composable
fun CtaRugbyWCPlayerContainer(
    title: String,
    onResultClicked: () -> Unit = {},
    ctaConfig: CtaConfig
) {
    val isTablet = LocalContext.current.isTablet()
    val horizontalPadding = if (isTablet) 16.dp else 0.dp

    if (ctaConfig.isResultEnable && ctaConfig.isEvent) {
        // Padding precedes background in the chain, so on tablets the grey card is inset by 16dp
        // on each side. RoundedCornerShape(5) rounds each corner by 5 percent of the card's
        // smaller side.
        Column(
            modifier = Modifier
                .padding(horizontal = horizontalPadding, vertical = 0.dp)
                .background(
                    coolGrey, RoundedCornerShape(5)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_rugby_world_cup),
                contentDescription = null,
                modifier = Modifier.size(50.dp)
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = title,
                color = Color.White,
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                style = fontCatEvent
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Horizontal padding comes after the height and before fillMaxWidth, so the white pill
            // keeps a 16dp margin on both sides within the card's width.
            Button(
                onClick =
                    onResultClicked,
                modifier = Modifier
                    .height(44.dp)
                    .padding(
                        start = 16.dp, end = 16.dp
                    )
                    .fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                border = BorderStroke(
                    1.dp, Color.White
                )
            ) {
                Text(
                    text = stringResource(id = R.string.results),
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    style = fontCatEvent
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

        }
    }
}

/**
 * Outlined pill button. label is a string resource id used for the visible text and, except for
 * the program label, for the accessibility description. icon is an optional drawable id, and text
 * and border are white over a transparent container.
 */
@Composable
fun StrokeButton(
    modifier: Modifier = Modifier,
    label: Int,
    icon: Int? = null,
    onClick: () -> Unit = {},
) {
    // This description replaces the visible label for accessibility services. The program button
    // uses its dedicated description; other buttons are announced with their own label.
    val accessibilityDescription = if (label == R.string.program) {
        stringResource(R.string.program_accessibility)
    } else {
        stringResource(id = label)
    }
    TextButton(
        onClick =
            onClick,
        modifier = modifier
            .height(44.dp)
            .semantics {
                contentDescription = accessibilityDescription
            },
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        border = BorderStroke(1.dp, Color.White),
        contentPadding = PaddingValues(horizontal = 20.dp)
    ) {
        // Without an icon only the text is drawn, and it still keeps its 8dp start padding.
        icon?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(28.dp)
            )
        }
        Text(
            text = stringResource(id = label),
            modifier = Modifier.padding(start = 8.dp),
            fontSize = 16.sp,
            color = Color.White,
            textAlign = TextAlign.Center,
            style = fontCatEvent
        )
    }
}

/**
 * Centers a single outlined back-to-header button. The column fills the width, while StrokeButton
 * gets no width modifier and so keeps its content width in the middle.
 */
@Composable
fun BackToHeaderButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        StrokeButton(
            label = R.string.back_to_header_button_label,
            icon = R.drawable.ic_shape,
            onClick = onClick,
        )
    }
}
