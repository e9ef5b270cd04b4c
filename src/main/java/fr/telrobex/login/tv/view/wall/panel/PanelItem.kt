/*
 * Draws one numbered step: a circled step number on the left and a top-aligned column of
 * caller-supplied content to its right. PanelItem builds the row and calls Number, which gives the
 * circle a localized step label for accessibility services in place of the bare digit.
 */
package fr.telrobex.login.tv.view.wall.panel

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.telrobex.login.tv.R
import fr.telrobex.login.tv.view.theme.properties.AppTheme

@Composable
fun PanelItem(
    number: Int,
    horizontalArrangement: Dp,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Marking the row as a traversal group keeps accessibility focus on the number and its content
    // together before it moves out of the row.
    Row(
        modifier = modifier.semantics { isTraversalGroup = true },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenCompXl),
    ) {
        Number(number)
        // horizontalArrangement sets the vertical gap between the content's children; passing
        // 16.dp puts 16 dp between each pair.
        Column(
            verticalArrangement = Arrangement.spacedBy(horizontalArrangement),
            horizontalAlignment = Alignment.Start,
            content = content,
        )
    }
}

@Composable
fun Number(
    number: Int,
    modifier: Modifier = Modifier,
) {
    // Read here in composition, because the semantics lambda below needs a Context to format the
    // string resource.
    val context = LocalContext.current
    Box(
        modifier = modifier
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the inner Text's own semantics, so a screen reader
                // announces only this formatted string with the number filled in, and does not
                // also read the digit.
                text =
                    AnnotatedString(context.getString(R.string.panel_step_number, number))
            }
            .size(34.dp)
            .border(
                width = AppTheme.borders.width5xs,
                color = AppTheme.colorScheme.textColorPrimary,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = number.toString(),
            color = AppTheme.colorScheme.textColorPrimary,
            style = AppTheme.typography.bodyLargeBold,
        )
    }
}
