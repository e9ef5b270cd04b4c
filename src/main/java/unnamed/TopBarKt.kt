/*
 * Renders a 56 dp top app bar in Compose from a nullable AppBarState, drawing TitleBar and LogoBar
 * states. TopBar draws the outer row and background, gives the leading area to TitleTopBarContent
 * or LogoTopBarContent with weight 1, then lays out the state's actions at the end of the row.
 * Button and label taps go to onAction with the tapped action, and a cast action draws the
 * caller's content slot. TitleTopBarContent reads the screen reader state and passes it to
 * shouldShowTitle to decide whether the title is drawn. The preview functions feed sample states
 * into TopBar and leave its callbacks at their no-op defaults.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import unnamed.AppBarState.AppBarAction
import unnamed.AppBarState.AppBarAction.ButtonAction
import unnamed.AppBarState.AppBarAction.CastButtonAction
import unnamed.AppBarState.AppBarAction.LabelAction
import unnamed.AppBarState.BackgroundMode
import unnamed.AppBarState.LogoBar
import unnamed.AppBarState.TitleBar
import unnamed.ButtonIconModel.ButtonIconType
import unnamed.ButtonIconStyle.IconSize

/**
 * Leading icon of a title bar, drawn as a ButtonIcon at the Large size, the same size ActionButton
 * uses for the action icons.
 */
@Composable
private fun NavigationIcon(
    icon: Icon2,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    ButtonIcon(
        buttonIcon = ButtonIconType.Icon(icon),
        iconSize = IconSize.Large,
        onClick = onClick,
        modifier = modifier
    )
}

/**
 * Preview of a title bar with a back icon and a single text action, so the label can be checked
 * next to a title that may wrap.
 */
@Preview("Title navigation up action label", group = "TopBar v.1.2.1")
@Composable
fun TitleNavigationUpActionLabelPreview() {
    TopBar(
        TitleBar(
            title = "Titre sur deux lignes maximum",
            navigationIcon = BackNavigationIcon,
            actions = persistentSetOf(
                LabelAction(
                    id = 2,
                    text = "Annuler"
                )
            )
        )
    )
}

/**
 * Preview of a back icon plus two icon actions, which leaves the least width for the weighted
 * title area.
 */
@Preview("Title navigation up", group = "TopBar v.1.2.1")
@Composable
fun TitleNavigationUpPreview() {
    TopBar(
        TitleBar(
            title = "Titre sur deux lignes maximum",
            navigationIcon = BackNavigationIcon,
            actions = persistentSetOf(
                ButtonAction(
                    id = 0,
                    icon = Icon2(R.drawable.ic_preview_action, "bouton 1")
                ),
                ButtonAction(
                    id = 1,
                    icon = Icon2(R.drawable.ic_preview_action, "bouton 2")
                )
            )
        )
    )
}

/**
 * Preview of a short title with no navigation icon, so the start spacer is drawn in place of the
 * icon.
 */
@Preview("Title one line", group = "TopBar v.1.2.1")
@Composable
fun TitleOneLinePreview() {
    TopBar(
        TitleBar(
            title = "Titre",
        )
    )
}

/**
 * Preview of the TRANSPARENT background mode with two icon actions and no navigation icon.
 */
@Preview("Title", group = "TopBar v.1.2.1")
@Composable
fun TitlePreview() {
    TopBar(
        TitleBar(
            title = "Titre sur deux lignes maximum",
            actions = persistentSetOf(
                ButtonAction(
                    id = 0,
                    icon = Icon2(R.drawable.ic_preview_action, "bouton 1")
                ),
                ButtonAction(
                    id = 1,
                    icon = Icon2(R.drawable.ic_preview_action, "bouton 2")
                )
            ),
            backgroundMode = BackgroundMode.TRANSPARENT
        )
    )
}

/**
 * Leading area of a TitleBar: either the navigation icon or a fixed start spacer, followed by the
 * title when shouldShowTitle allows it.
 */
@Composable
private fun TitleTopBarContent(
    titleBar: TitleBar,
    onNavigationClick: () -> Unit,
    modifier: Modifier = Modifier,

    ) {
    // Read as delegated state, so this content recomposes and re-evaluates shouldShowTitle when
    // the screen reader state changes.
    val screenReaderEnabled by accessibilityScreenReaderEnabled()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no navigation icon, the titleStartSpacing spacer stands in for it so the title does
        // not touch the bar's start edge.
        titleBar.navigationIcon?.let { icon ->
            NavigationIcon(icon, onNavigationClick)
        } ?: Spacer(Modifier.width(AppTheme.dimensions.titleStartSpacing))
        // Example: with isTitleVisible false, title "Titre" and a screen reader on, the Box and
        // Text are composed and drawn; with an empty title under the same conditions, nothing
        // follows the icon.
        if (shouldShowTitle(titleBar, screenReaderEnabled)) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .semantics(mergeDescendants = true) {
                        heading()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = titleBar.title,
                    modifier = Modifier.padding(AppTheme.dimensions.defaultSpacing),
                    color = titleBar.titleColor,
                    maxLines = titleBar.maxLines,
                    textAlign = TextAlign.Start,
                    style = titleBar.textStyle
                )
            }
        }
    }
}

/**
 * Draws nothing at all, and reserves no height, when appBarState is null or its isVisible is
 * false.
 */
@Composable
fun TopBar(
    appBarState: AppBarState?,
    modifier: Modifier =  Modifier,
    content: @Composable () -> Unit = {},
    onNavigationClick: () -> Unit = {},
    onAction: (AppBarAction) -> Unit = {}) {
    appBarState?.let {
        appBarState ->
        if (appBarState.isVisible) {
            // A fixed 56 dp height with defaultSpacing vertical padding, so the children get 56 dp
            // minus twice defaultSpacing.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(appBarState.backgroundColor)
                    .padding(vertical = AppTheme.dimensions.defaultSpacing),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                when (appBarState) {
                    is TitleBar -> {
                        // weight(1f) gives the title area whatever width is left after the spacers
                        // and the actions row; the actions keep their own width, and a long title
                        // is held to titleBar.maxLines.
                        TitleTopBarContent(
                            titleBar = appBarState,
                            onNavigationClick = onNavigationClick,
                            modifier = Modifier.weight(1f)
                        )
                    }
                    is LogoBar -> {
                        LogoTopBarContent(
                            logoBar = appBarState,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
                // This spacer and the one at the end keep defaultSpacing between the leading area
                // and the actions, and between the actions and the bar's end edge.
                Spacer(Modifier.width(AppTheme.dimensions.defaultSpacing))
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Actions are drawn in the set's iteration order. content() runs once for each
                    // CastButtonAction in the set, and each tap forwards the action object itself
                    // so the caller can tell actions apart by id or type.
                    appBarState.actions.forEach { action ->
                        when (action) {
                            is ButtonAction -> ActionButton(action = action, onClick = {onAction(action)})
                            is LabelAction -> ActionLabel(action = action, onClick = {onAction(action)})
                            // The cast button is provided by the caller
                            is CastButtonAction -> {content()}
                        }
                    }
                }
                Spacer(Modifier.width(AppTheme.dimensions.defaultSpacing))
            }
        }
    }
}

/**
 * A composable getter because stringResource needs a composition; each read builds a new Icon2
 * with the localized description.
 */
private val BackNavigationIcon @Composable get() = Icon2(
    iconRes = R.drawable.ic_navigation_back,
    contentDescription = stringResource(id = R.string.navigation_back_description)
)

/**
 * Public and composable for the same reason as BackNavigationIcon; LogoPreview passes it as the
 * logo of a LogoBar.
 */
val LogoIcon @Composable get() = Icon2(
    iconRes = R.drawable.ic_logo,
    contentDescription = stringResource(id = R.string.logo_description)
)

// A hidden title is still exposed to screen readers when it is not empty
private fun shouldShowTitle(topBarTitle: TitleBar, screenReaderEnabled: Boolean) =
    topBarTitle.isTitleVisible || (topBarTitle.title.isNotEmpty() && screenReaderEnabled)

/**
 * Icon action drawn as a Large ButtonIcon; the click is forwarded unchanged from TopBar, which
 * wraps it around onAction.
 */
@Composable
private fun ActionButton(action: ButtonAction, onClick: () -> Unit) {
    ButtonIcon(
        buttonIcon = ButtonIconType.Icon(action.icon),
        iconSize = IconSize.Large,
        onClick = onClick
    )
}

/**
 * Text action whose whole Row is clickable with Role.Button, so screen readers present it as a
 * button.
 */
@Composable
private fun ActionLabel(
    action: LabelAction,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .clickable(
                role = Role.Button,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = action.text,
            color = action.buttonColor,
            style = AppTheme.typography.actionLabelStyle
        )
        // The trailing spacer sits inside the clickable Row, so the labelEndSpacing gap is part of
        // the label's touch target.
        Spacer(Modifier.width(AppTheme.dimensions.labelEndSpacing))
    }
}

@Preview("Logo", group = "TopBar v.1.2.1")
@Composable
fun LogoPreview() {
    TopBar(
        LogoBar(
            logo = LogoIcon,
            actions = persistentSetOf(
                ButtonAction(
                    id = 0,
                    icon = Icon2(R.drawable.ic_preview_action, "bouton 1")
                ),
                ButtonAction(
                    id = 1,
                    icon = Icon2(R.drawable.ic_preview_action, "bouton 2")
                )
            )
        )
    )
}

/**
 * Leading area of a LogoBar: the logo image inset from the start by logoStartPadding and centred
 * vertically across the full bar height.
 */
@Composable
private fun LogoTopBarContent(
    logoBar: LogoBar,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxHeight()
            .padding(start = AppTheme.dimensions.logoStartPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is limited to a height of 32 dp, its horizontal padding is applied inside that
        // box, and the logo's contentDescription is exposed as a merged heading.
        Image(
            painter = painterResource(logoBar.logo.iconRes),
            contentDescription = logoBar.logo.contentDescription,
            modifier = Modifier
                .semantics(mergeDescendants = true) { heading() }
                .height(32.dp)
                .padding(horizontal = AppTheme.dimensions.defaultSpacing)
            ,
            alignment = Alignment.CenterStart
        )
    }
}
