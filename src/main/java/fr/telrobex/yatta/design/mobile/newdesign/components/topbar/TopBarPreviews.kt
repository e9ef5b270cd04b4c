/*
 * Preview composables, each drawing one TopBar setup inside a titled PreviewTheme: a logo bar,
 * titles limited by the default and by one line, a title with a navigation icon, and the same
 * title with a label action. Every image is Icon.placeHolder, and no callbacks are passed, so the
 * clicks go to TopBar's empty defaults.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.topbar

import androidx.compose.runtime.Composable
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import kotlinx.collections.immutable.persistentListOf

/**
 * The "TopBar v.1.2.1" previews that the Showkase entries of this package show. No file defined
 * them; written from the entries' names and [TopBarState].
 */
@Composable
fun LogoPreview() {
    PreviewTheme(title = "Logo") {
        TopBar(TopBarState.Logo(Icon.placeHolder))
    }
}

@Composable
fun TitlePreview() {
    PreviewTheme(title = "Title") {
        // maxLines keeps the state's default, and the long text shows where that default cuts it.
        TopBar(TopBarState.Title(title = "Title on two lines at most, the rest of the text is cut"))
    }
}

@Composable
fun TitleOneLinePreview() {
    PreviewTheme(title = "Title one line") {
        // maxLines = 1 puts the same kind of long text on a single ellipsized line.
        TopBar(TopBarState.Title(title = "Title on one line only, the rest of the text is cut", maxLines = 1))
    }
}

@Composable
fun TitleNavigationUpPreview() {
    PreviewTheme(title = "Title navigation up") {
        TopBar(TopBarState.Title(title = "Title", navigationIcon = Icon.placeHolder))
    }
}

@Composable
fun TitleNavigationUpActionLabelPreview() {
    PreviewTheme(title = "Title navigation up action label") {
        TopBar(
            TopBarState.Title(
                title = "Title",
                navigationIcon = Icon.placeHolder,
                actions = persistentListOf(TopBarState.Action.Label(0, "Action")),
            )
        )
    }
}
