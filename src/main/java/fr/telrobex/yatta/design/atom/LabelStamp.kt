/*
 * Draws a short bold label on a rounded, coloured pill in two forms: a Compose function driven by
 * a LabelStampUiState, and a TextView subclass for View-based cards. Both take their colours from
 * the shared LabelStampType enum, so a new or changed type affects both. The Compose path reads
 * visibility, text, radius, icon and font size from the state. The View path is set step by step
 * through setStampType and setLabel. Three previews render sample states.
 */
package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.telrobex.ds.tokens.Color as DsColor
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.fontFTVBrown

/**
 * fontSize and drawablePadding default to the state's own values, so a caller can override them
 * for one call without copying the state.
 */
@Composable
fun LabelStampCompose(
    state: LabelStampUiState,
    modifier: Modifier = Modifier,
    fontSize: TextUnit? = state.fontSize,
    drawablePadding: Dp = state.drawablePadding,
) {
    // When isVisible is false nothing is emitted at all, so the stamp takes no space in the parent
    // layout.
    if (state.isVisible) {
        // Clipping comes before background so the fill follows the rounded corners. The 1 dp
        // border is always drawn, in transparent when the type has no strokeColor, so outlined and
        // plain stamps keep the same size. Padding comes last, so it sits inside the border.
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(state.backgroundRadius))
                .background(state.type.backgroundColor)
                .border(
                    1.dp,
                    state.type.strokeColor ?: Color.Transparent,
                    RoundedCornerShape(state.backgroundRadius)
                )
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is optional, and its end padding separating it from the text exists only
            // when an icon is present. A null contentDescription marks it as decorative for
            // accessibility.
            state.drawableStartRes?.let { drawableId ->
                Image(
                    modifier = Modifier.padding(end = drawablePadding),
                    painter = painterResource(id = drawableId),
                    contentDescription = null
                )
            }
            // A null fontSize becomes TextUnit.Unspecified, which lets the surrounding text style
            // decide the size.
            Text(
                text = state.text,
                color = state.type.textColor,
                fontSize = fontSize ?: TextUnit.Unspecified,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFTVBrown
            )
        }
    }
}

@Preview
@Composable
private fun LabelStampComposeArticlePreview(
    state: LabelStampUiState = LabelStampUiState(
        text = "article",
        type = LabelStamp.LabelStampType.ARTICLE,
        fontSize = 12.sp,
        drawableStartRes = R.drawable.ic_article
    )
) = LabelStampCompose(state)

@Preview
@Composable
private fun LabelStampComposeEpgPreview(
    state: LabelStampUiState = LabelStampUiState(
        text = "programme",
        type = LabelStamp.LabelStampType.EPG,
        fontSize = 12.sp
    )
) = LabelStampCompose(state)

@Preview
@Composable
private fun LabelStampComposeOutlinedWhiteBgPreview(
    state: LabelStampUiState = LabelStampUiState(
        text = "outlined white background",
        type = LabelStamp.LabelStampType.OUTLINED_WHITE_BACKGROUND,
        fontSize = 12.sp
    )
) = LabelStampCompose(state)

/**
 * The label stamp of the View cards: a bold text on a rounded background, coloured by its type.
 */
class LabelStamp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /**
     * The colours of each stamp: its fill, its text and, for the outlined ones, its border.
     */
    enum class LabelStampType(
        val backgroundColor: Color,
        val textColor: Color,
        val strokeColor: Color? = null,
    ) {
        DEFAULT(Color.White, Color.Black),
        LIVE(DsColor.bgLiveStrongerStatic, Color.Black),
        SPONSORED(DsColor.bgNeutralWeakStatic, Color.Black),
        PREVIEW(DsColor.bgAccentNeutralStrongestStatic, Color.Black),
        ARTICLE(Color.White, Color.Black),
        EPG(Color.Black, Color.White),
        /**
         * Each OUTLINED type uses its text colour as its stroke. OUTLINED_DARK and OUTLINED_LIGHT
         * have a transparent fill, so only the border and text show over the card.
         */
        OUTLINED_WHITE_BACKGROUND(Color.White, Color.Black, Color.Black),
        OUTLINED_BLACK_BACKGROUND(Color.Black, Color.White, Color.White),
        OUTLINED_DARK(Color.Transparent, Color.Black, Color.Black),
        OUTLINED_LIGHT(Color.Transparent, Color.White, Color.White),
    }

    /** Colours the stamp as its type says (the View cards' `VideoCard.setLabelStamp`). */
    fun setStampType(type: LabelStampType) {
        // Compose Color values are turned into ARGB ints for the View APIs. setBackgroundColor
        // replaces the View's background with a plain colour fill.
        setTextColor(type.textColor.toArgb())
        setBackgroundColor(type.backgroundColor.toArgb())
    }

    fun setLabel(label: String) {
        text = label
    }
}
