/*
 * Draws a full-width, 88 dp band that caps a category header, with a thin outer gradient acting as
 * a border around an inner gradient fill. Every visual choice switches on
 * decorationHeaderPosition. TOP rounds the upper corners, insets the top and sides, and fades the
 * category colours at the top into the neutral background below. BOTTOM mirrors all of this
 * vertically. Only TOP shows a centred heading label. The preview below renders one band of each
 * kind.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.CategoryHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.DecorationHeaderPosition
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Component used to create the decoration drawn above or below a category header.
 * Only the top decoration shows the category label.
 */
@Composable
fun CategoryDecoration(
    state: CategoryHeaderUiState,
    modifier: Modifier = Modifier,
) {
    // An explicit state.label wins over the category type's string resource. Any position other
    // than TOP yields null, so no Text is composed at all.
    val label = if (state.decorationHeaderPosition == DecorationHeaderPosition.TOP) {
        state.label ?: stringResource(state.categoryType.textResIdForCategory())
    } else {
        null
    }
    // For TOP the border gradient runs from the category's inner border colour down to the neutral
    // background. BOTTOM reverses it, so the coloured end always sits at the rounded edge.
    val brush = if (state.decorationHeaderPosition == DecorationHeaderPosition.TOP) {
        Brush.verticalGradient(
            colors = listOf(
                state.categoryType.innerBorderColorState.default,
                FtvTheme.colors.bgNeutralWeakerStatic
            )
        )
    } else {
        Brush.verticalGradient(
            colors = listOf(
                FtvTheme.colors.bgNeutralWeakerStatic,
                state.categoryType.innerBorderColorState.default
            )
        )
    }
    // Same direction rule as the border brush, but using the category background colour for the
    // fill behind the label.
    val innerBrush = if (state.decorationHeaderPosition == DecorationHeaderPosition.TOP) {
        Brush.verticalGradient(
            colors = listOf(
                state.categoryType.backgroundColorState.default,
                FtvTheme.colors.bgNeutralWeakerStatic
            )
        )
    } else {
        Brush.verticalGradient(
            colors = listOf(
                FtvTheme.colors.bgNeutralWeakerStatic,
                state.categoryType.backgroundColorState.default
            )
        )
    }
    // Only the two corners on the coloured side are rounded. The opposite side stays square, so it
    // can meet the header flush.
    val shape = if (state.decorationHeaderPosition == DecorationHeaderPosition.TOP) {
        RoundedCornerShape(
            topStart = FtvTheme.borders.radiusRound,
            topEnd = FtvTheme.borders.radiusRound,
            bottomEnd = 0.dp,
            bottomStart = 0.dp,
        )
    } else {
        RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = FtvTheme.borders.radiusRound,
            bottomStart = FtvTheme.borders.radiusRound,
        )
    }
    // The inset is width3xs on three sides and zero on the square side. The border gradient
    // therefore shows only around the rounded edge.
    val paddingValues = if (state.decorationHeaderPosition == DecorationHeaderPosition.TOP) {
        PaddingValues(
            start = FtvTheme.borders.width3xs,
            top = FtvTheme.borders.width3xs,
            end = FtvTheme.borders.width3xs,
        )
    } else {
        PaddingValues(
            start = FtvTheme.borders.width3xs,
            end = FtvTheme.borders.width3xs,
            bottom = FtvTheme.borders.width3xs,
        )
    }
    // Order matters here. The first clip and background paint the border gradient over the whole
    // box, and the padding then insets. The second clip with the same shape keeps the inner
    // gradient's corners from covering the border at the curves.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(88.dp)
            .clip(shape = shape)
            .background(brush = brush)
            .padding(paddingValues)
            .clip(shape = shape)
            .background(brush = innerBrush),
        contentAlignment = Alignment.TopStart,
    ) {
        // The label gets heading semantics, merged into one node. align(Center) overrides the
        // box's TopStart alignment for this child.
        label?.let {
            Text(
                modifier = Modifier
                    .semantics(mergeDescendants = true) { heading() }
                    .align(Alignment.Center)
                    .wrapContentSize(),
                text = it,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                style = FtvTheme.typography.headlineTitle4,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Stacks a TOP decoration and a BOTTOM decoration 16 dp apart, using two different category types.
 */
@Preview
@Composable
internal fun TestCategoryDecoration() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        CategoryDecoration(
            CategoryHeaderUiState(
                categoryType = CategoryType.SeriesAndFictions(null),
                decorationHeaderPosition = DecorationHeaderPosition.TOP,
            ),
        )
        CategoryDecoration(
            CategoryHeaderUiState(
                categoryType = CategoryType.Documentaries(null),
                decorationHeaderPosition = DecorationHeaderPosition.BOTTOM,
            ),
        )
    }
}
