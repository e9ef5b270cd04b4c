/*
 * Renders a carousel section heading: an optional sponsored tag stacked above a row holding the
 * title and, on tablets, scroll controls. The side margins and bottom spacing follow the device
 * type, but a passed-in padding replaces only the side margins. The caller's LazyListState is only
 * read here to decide whether controls appear, then handed to CarouselControllers. Nothing renders
 * when the title is null or blank.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagSize
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

@Composable
fun CarouselHeader(
    title: String?,
    modifier: Modifier = Modifier,
    isSponsored: Boolean = false,
    padding: Dp? = null,
    listState: LazyListState? = null,
) {
    // Returning before the Column means no margins or tag are laid out either, even when
    // isSponsored is true.
    if (title.isNullOrBlank()) return

    val isTablet = isTablet(LocalContext.current)
    // An explicit padding wins over both device defaults, and the top padding stays zero in every
    // case.
    val sideMargin = padding ?: if (isTablet) {
        FtvTheme.spacings.aroundComp3xl
    } else {
        FtvTheme.spacings.aroundCompXl
    }

    // Bottom spacing ignores the padding argument and always follows the device type.
    val bottomPadding = if (isTablet) FtvTheme.spacings.betweenComp3xl else FtvTheme.spacings.betweenCompXl

    Column(
        modifier = modifier.padding(
            start = sideMargin,
            top = 0.dp,
            end = sideMargin,
            bottom = bottomPadding
        ),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start
    ) {
        if (isSponsored) {
            Tag(
                type = TagType.Reverse(
                    text = stringResource(R.string.sponsored)
                ),
                size = TagSize.Medium
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title only the width left after the controllers, so a long
            // title wraps or shrinks instead of pushing the controls off the row.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .semantics {
                        // Marks the title as a heading so accessibility services can jump between
                        // sections by heading.
                        heading()
                    },
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                style = FtvTheme.typography.headlineTitle3
            )

            // Controls show only on tablets and only when the list can move in at least one
            // direction. A null listState makes both checks false, so no controls appear, and
            // neither do they on a tablet whose list already shows every item.
            if (isTablet && (listState?.canScrollBackward == true || listState?.canScrollForward == true)) {
                CarouselControllers(listState)
            }
        }
    }
}
