/*
 * Draws one selectable settings row: a bullet marker, a title with an optional trailing icon, and
 * an optional subtitle beneath it. The isSelected flag switches the bullet's visibility and the
 * text style and colour together. Tapping anywhere on the row calls onSelect, with no press
 * feedback shown.
 */
package fr.telrobex.player.xp.audio.configpanel.settings

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.theme.PlayerColors

/**
 * onSelect runs on every tap, even when the row is already selected. A null subtitle or rightIcon
 * leaves that element out entirely.
 */
@Composable
fun SettingsSelectorItem(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    title: String,
    subtitle: String? = null,
    @DrawableRes rightIcon: Int? = null,
    onSelect: () -> Unit
) {
    Row(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onSelect,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The bullet is always laid out and only made transparent when unselected, so the title
        // sits at the same horizontal position in both states.
        Text(
            modifier = Modifier.semantics {
                // Marks the purely decorative bullet so accessibility services do not announce it.
                invisibleToUser()
            },
            text = "•",
            style = MaterialTheme.typography.subtitle2,
            color = if (isSelected) MaterialTheme.colors.onSurface else Color.Transparent
        )

        // weight(1f) gives the text column all the row width left after the bullet.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    style = if (isSelected) MaterialTheme.typography.subtitle2 else MaterialTheme.typography.body1,
                    color = if (isSelected) MaterialTheme.colors.onSurface else PlayerColors.Foreground.quinary,
                )
                rightIcon?.let {
                    // size is applied before padding, so the 16dp box keeps 4dp of start padding
                    // and the icon draws about 12dp wide by 16dp tall.
                    Icon(
                        modifier = Modifier
                            .size(16.dp)
                            .padding(start = 4.dp),
                        painter = painterResource(it),
                        contentDescription = null,
                        tint = PlayerColors.Foreground.quinary
                    )
                }
            }

            // The subtitle follows the same selected and unselected style rules as the title.
            subtitle?.let {
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = it,
                    style = if (isSelected) MaterialTheme.typography.subtitle2 else MaterialTheme.typography.body1,
                    color = if (isSelected) MaterialTheme.colors.onSurface else PlayerColors.Foreground.quinary
                )
            }
        }
    }
}
