/*
 * Renders a program tag as a pill-shaped, clickable label. On click it hands the tag itself back,
 * so a single callback can serve every tag.
 */
package fr.telrobex.yatta.design.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.models.ExtraProgramTag
import fr.telrobex.yatta.theme.strokeColor
import fr.telrobex.yatta.theme.subtitleTextStyle

/**
 * One tag of [ExtraProgramTagsSlider]: its label in a rounded outline; a click reports the tag.
 */
@Composable
fun ExtraProgramTagItem(item: ExtraProgramTag, onClick: (ExtraProgramTag) -> Unit) {
    // clip comes before clickable, so the ripple stays inside the 20 dp rounded shape. padding
    // comes last, so the whole pill, padding included, responds to clicks.
    Text(
        text = item.label,
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .border(1.dp, strokeColor, RoundedCornerShape(20.dp))
            .clickable { onClick(item) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        style = subtitleTextStyle,
    )
}
