package fr.telrobex.player.ui.component.composable.content.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.theme.PlayerTheme

/**
 * This composable displays a header for the expanded content.
 *
 * It can display a clickable left icon and a clickable right icon, or no icon at all if none is given.
 * The left icon is centered when there is no right click action.
 */
@Composable
fun ExpandedHeader(
    modifier: Modifier = Modifier,
    @DrawableRes rightIcon: Int? = null,
    @DrawableRes leftIcon: Int? = null,
    rightContentDescription: String? = null,
    leftContentDescription: String? = null,
    onRightClick: (() -> Unit)? = null,
    onLeftClick: (() -> Unit)? = null
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // An icon is drawn only when both its drawable and its click action are given. An icon
        // with no action is not shown.
        if (leftIcon != null && onLeftClick != null) {
            // clip comes before clickable, so the touch ripple stays inside the 24dp circle.
            Icon(
                painter = painterResource(id = leftIcon),
                contentDescription = leftContentDescription,
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .align(
                        if (onRightClick == null) {
                            // Centering depends on onRightClick alone, not on rightIcon. A right
                            // action with no right icon keeps the left icon at the start and
                            // leaves the end empty.
                            Alignment.Center
                        } else {
                            Alignment.CenterStart
                        }
                    )
                    .clickable { onLeftClick.invoke() },
                tint = Color.White
            )
        }

        if (rightIcon != null && onRightClick != null) {
            Icon(
                painter = painterResource(id = rightIcon),
                contentDescription = rightContentDescription,
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .align(Alignment.CenterEnd)
                    .clickable { onRightClick.invoke() },
                tint = Color.White
            )
        }
    }
}

@Preview
@Composable
private fun ExpandedHeaderWithCloseIconPreview() {
    PlayerTheme {
        ExpandedHeader(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            rightIcon = fr.telrobex.player.ui.R.drawable.ic_close_white,
            onRightClick = { }
        )
    }
}

@Preview
@Composable
private fun ExpandedHeaderWithoutCloseIconPreview() {
    PlayerTheme {
        // With no icons the Box has no children and, with no height set, measures zero tall.
        ExpandedHeader(modifier = Modifier.fillMaxWidth())
    }
}

@Preview
@Composable
private fun ExpandedHeaderWithCustomIconsPreview() {
    PlayerTheme {
        // With no fixed height, the Box takes the 24dp height of its icons.
        ExpandedHeader(
            modifier = Modifier
                .fillMaxWidth(),
            rightIcon = fr.telrobex.player.ui.R.drawable.ic_close_white,
            onRightClick = { },
            leftIcon = fr.telrobex.player.ui.R.drawable.ic_check_action,
            onLeftClick = { }
        )
    }
}
