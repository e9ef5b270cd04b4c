/*
 * Renders one date-picker tab as a vertical stack of day name, day number and abbreviated month,
 * all texts in a single color that ViewState resolves from the selection flag. The tab reads its
 * strings from DateUiModel. The month text also exposes the full month name as an accessibility
 * description. TabIndicator draws a thin bar under a given tab position, and the preview combines
 * both inside CustomScrollableTabRow.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.datepicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.newdesign.components.model.ViewState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.rememberValue
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet
import fr.telrobex.yatta.design.utils.capitalized

/**
 * Affiche un [Tab] avec jour, numéro et mois.
 *
 * Le jour est affiché avec une majuscule initiale (`capitalized()`), et le mois
 * expose sa forme complète comme description d’accessibilité.
 *
 * @param item Modèle contenant les informations nécessaires à l’affichage :
 *  - [DateUiModel.day] : Jour complet (ex. « Lundi »),
 *  - [DateUiModel.number] : Numéro du jour (ex. « 12 »),
 *  - [DateUiModel.month] : Mois abrégé.
 * @param isSelected `true` si cet onglet est actuellement sélectionné.
 * @param onClick Callback déclenché lors du clic sur l’onglet.
 */
@Composable
fun DateTab(
    item: DateUiModel,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Every Text below receives an explicit color, so the three lines follow the ViewState color
    // for the current selection.
    Tab(
        selected = isSelected,
        onClick = onClick,
        modifier = modifier,
        selectedContentColor = FtvTheme.colors.fgNeutralStrongestStatic,
        content = {
            val betweenSpace = if (isTablet()) FtvTheme.spacings.betweenCompMd else FtvTheme.spacings.betweenCompMd
            val color = textColorState().rememberValue(isSelected)

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Jour
                Text(
                    text = item.day.capitalized(),
                    color = color,
                    style = FtvTheme.typography.labelSmallRegular,
                )

                // Modifier.size sets both width and height to betweenSpace, and in this Column it
                // acts as the vertical gap between day and number.
                Spacer(Modifier.size(betweenSpace))

                // Numéro
                Text(
                    text = item.number,
                    color = color,
                    style = FtvTheme.typography.headlineTitle3,
                )

                // The same betweenSpace gap separates the number from the month.
                Spacer(Modifier.size(betweenSpace))

                // Mois accessible
                val semanticsProperties = remember(item) {
                    { receiver: SemanticsPropertyReceiver -> receiver.contentDescription = item.fullMonth }
                }
                // The semantics lambda is remembered with item as key, so a new one is built only
                // when the model changes. With mergeDescendants false, the fullMonth description
                // stays on this month node, next to the abbreviated visible text.
                Text(
                    text = item.month,
                    color = color,
                    style = FtvTheme.typography.labelSmallRegular,
                    modifier = Modifier.semantics(mergeDescendants = false, properties = semanticsProperties),
                )

                // This trailing gap repeats betweenSpace after the month, so the stack ends with
                // the same spacing that sits between its lines.
                Spacer(Modifier.size(betweenSpace))
            }
        },
    )
}

/**
 * Padding is applied after tabIndicatorOffset, so the bar is narrower than the tab by twice
 * horizontalPadding. Background comes after height, so only the width3xs-high strip is painted.
 */
@Composable
fun TabIndicator(currentTabPosition: TabPosition, horizontalPadding: Dp) {
    Box(
        Modifier
            .tabIndicatorOffset(currentTabPosition)
            .padding(horizontal = horizontalPadding)
            .height(FtvTheme.borders.width3xs)
            .background(FtvTheme.colors.innerBorderInteractionStrongActivated),
    )
}

/**
 * The preview builds two tabs from the same timestamp, so they show identical text and differ only
 * by selection color.
 */
@Preview
@Composable
private fun DateTabPreview() {
    // With both values at 8.dp, each tab gets 16.dp horizontal and 8.dp vertical padding.
    val yVerticalPadding = 8.dp
    val betweenScreenPadding = 8.dp

    // The timestamp is read at composition, so the preview shows the current date rather than a
    // fixed one.
    val timestamp = System.currentTimeMillis()
    PreviewTheme {
        // The indicator uses it[0], which matches selectedTabIndex 0, so the bar sits under the
        // selected first tab.
        CustomScrollableTabRow(
            selectedTabIndex = 0,
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            edgePadding = 0.dp,
            indicator = {
                TabIndicator(it[0], betweenScreenPadding)
            },
            alignment = Alignment.Center,
            tabMinWidth = 0.dp,
            tabs = {
                DateTab(
                    item = DateUiModel(timestamp),
                    isSelected = true,
                    onClick = {},
                    modifier = Modifier.padding(horizontal = betweenScreenPadding + yVerticalPadding, vertical = yVerticalPadding),
                )

                DateTab(
                    item = DateUiModel(timestamp),
                    isSelected = false,
                    onClick = {},
                    modifier = Modifier.padding(horizontal = betweenScreenPadding + yVerticalPadding, vertical = yVerticalPadding),
                )
            },
        )
    }
}

/**
 * Builds the ViewState from the weak-enabled color, the weak-activated color and null, in that
 * order. DateTab resolves one of them through rememberValue(isSelected).
 */
@Composable
private fun textColorState(): ViewState<Color> {
    return ViewState(
        FtvTheme.colors.fgNeutralWeakEnabled,
        FtvTheme.colors.fgNeutralWeakActivated,
        null,
    )
}
