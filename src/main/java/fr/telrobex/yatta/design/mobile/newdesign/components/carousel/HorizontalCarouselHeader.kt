package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelSize

/**
 * The horizontal cards section's "see all" button, shown only when the section has a bottom item;
 * its click reports the item's id and section type.
 */
@Composable
fun HorizontalCarouselHeader(
    section: CarouselUiState.CardHorizontal,
    onBottomClick: (sectionIndex: Int, sectionType: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    section.bottomItem?.let {
        ButtonLabel(
            type = it.content,
            modifier = modifier.wrapContentWidth(),
            onClick = { onBottomClick(it.id, it.sectionType.orEmpty()) },
            size = ButtonLabelSize.Large,
        )
    }
}
