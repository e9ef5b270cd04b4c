package fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.helper.registerFocusable
import fr.telrobex.yatta.design.tv.helper.rememberResourcesProvider
import fr.telrobex.yatta.design.tv.helper.tryRequestFocus
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.model.ViewSelector
import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.model.contentDescription
import fr.telrobex.yatta.design.tv.model.rememberValue
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIcon
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIconSize
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIconType
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

const val VERSION = "2.3.0"

const val PREVIEW_GROUP = "Lateral-menu v.$VERSION"

/**
 * Menu latéral de navigation.
 *
 * Matérialise le menu latéral télévision : une colonne affichant les destinations principales
 * avec icône et, lorsque le menu est déplié, libellé.
 *
 * Sections :
 * - items supérieurs,
 * - items centraux,
 * - items inférieurs.
 *
 * ## Gestion du focus
 * - à l'entrée du focus dans le menu, l'item central sélectionné reçoit le focus s'il est enregistré
 *   dans le [FocusMapController] ; si la demande de focus échoue, le changement de focus est annulé,
 * - [onExpandedChange] est invoqué quand le menu gagne ou perd le focus.
 *
 * ## Accessibilité
 * Chaque item expose
 * - role = Button,
 * - un texte combinant le label accessible de l’icône (ImageAccess.contentDescription)
 * et le texte visible.
 *
 * @param state structure immuable des items latéraux.
 * @param modifier modificateur appliqué à la barre.
 * @param onExpandedChange callback invoqué quand le menu gagne/perd le focus.
 * @param onItemFocus callback invoqué lorsqu’un item gagne/perd le focus.
 * @param onItemClick callback invoqué lors de l’activation d’un item.
 *
 * @see fr.telrobex.yatta.design.tv.model.ImageAccess ressources/labels accessibles.
 * @see fr.telrobex.yatta.design.tv.helper.FocusMapController gestion des focus.
 */
@Version(VERSION)
@Composable
fun LateralMenu(
    state: LateralMenuState,
    modifier: Modifier = Modifier, // s'applique sur la Row parente uniquement
    onExpandedChange: (Boolean) -> Unit = { /* No Op */ },
    onItemFocus: (item: LateralMenuState.MenuItem, hasFocus: Boolean) -> Unit = { _, _ -> /* No Op */ },
    onItemClick: (item: LateralMenuState.MenuItem) -> Unit = { /* No Op */ },
) {
    // Associe les ids des items à leurs FocusRequester
    val focusMapController: FocusMapController = remember { FocusMapController() }
    // Only middle items can restore focus, and the first selected one wins. The id is turned into
    // a String so it matches the key given to registerFocusable in SectionItems.
    val restoreFocusId = state.middleItems.firstOrNull { it.stateValue.selected == true }?.id?.toString()

    // Structure menu latéral
    Row(
        modifier = modifier
            .fillMaxHeight()
            .onFocusChanged { onExpandedChange(it.hasFocus) }
            .focusProperties {
                // When focus enters the menu, it goes back to the selected middle item rather than
                // the geometrically nearest one. If the lookup finds no requester, nothing is
                // requested and default entry applies. If the request fails, the entry is
                // cancelled and focus stays where it was.
                onEnter = {
                    focusMapController[restoreFocusId]
                        ?.also { focusRequester -> if (!focusRequester.tryRequestFocus(true)) { cancelFocusChange() } }
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // focusGroup lets the items be entered as one group, so the onEnter rule on the parent Row
        // applies when focus arrives from outside.
        MainMenu(
            state = state,
            expanded = state.isExpanded,
            onItemClick = onItemClick,
            onItemFocus = { item, focusState -> onItemFocus(item, focusState.hasFocus) },
            controller = focusMapController,
            modifier = Modifier.focusGroup()
        )
    }
}

/**
 * Every item goes into the top section and the middle list is empty. So restoreFocusId is null and
 * focus entry falls back to the default. The first argument is false, which keeps the labels
 * hidden.
 */
@Composable
@Preview(name = "Default", heightDp = 1080, group = PREVIEW_GROUP)
fun LateralMenuMinimizedPreview() {
    // The Context is needed by the example builders to resolve their string resources.
    val context = LocalContext.current
    LateralMenu(
        state = LateralMenuState(
            false,
            persistentListOf(
                searchMenuItem(context),
                homeMenuItem(context),
                channelsMenuItem(context),
                livesMenuItem(context),
                myAccountMenuItem(context),
                kidsMenuItem(context),
            ),
            persistentListOf(),
            persistentListOf(),
        ),
        modifier = Modifier.fillMaxHeight(),
    )
}

// region <<<<< MAIN MENU >>>>>

/**
 * Affiche le menu de navigation principal du `LateralMenu`.
 *
 * Organise la liste d’items de menu en trois zones — haut, milieu et bas —, avec ou sans libellés selon l’état étendu/réduit.
 *
 * Gère :
 * - la hiérarchie des sections et leur disposition verticale,
 * - la transmission des callbacks de focus et de clic,
 * - la construction de la structure sémantique pour l’accessibilité,
 * - les phases de mesure/placement via `ConstraintLayout`.
 *
 * @param state structure immuable des items latéraux.
 * @param expanded indique si le menu est étendu (affichage complet) ou réduit (icône).
 * @param onItemClick callback exécuté à l’activation d’un item.
 * @param onItemFocus callback exécuté lorsqu’un item gagne ou perd le focus.
 * @param controller enregistre les items focalisables.
 * @param modifier modifier Compose propagé depuis [LateralMenu].
 */
@Composable
fun MainMenu(
    state: LateralMenuState,
    expanded: Boolean,
    onItemClick: (item: LateralMenuState.MenuItem) -> Unit,
    onItemFocus: (item: LateralMenuState.MenuItem, focusState: FocusState) -> Unit,
    controller: FocusMapController,
    modifier: Modifier = Modifier
) {
    val topItems = state.topItems
    val bottomItems = state.bottomItems
    val middleItems = state.middleItems
    ConstraintLayout(
        modifier = modifier
            .fillMaxHeight()
            .background(color = FtvTheme.colors.bgNeutralWeakerStatic)
            .padding(
                top = FtvTheme.spacings.aroundComp2xl,
                bottom = FtvTheme.spacings.aroundComp2xl,
                end = FtvTheme.spacings.aroundCompLg,
            )
            .semantics {
                // Décrit le menu comme une collection d'une seule colonne contenant tous les items
                val totalCount = topItems.size + middleItems.size + bottomItems.size
                // The row count must equal the sum of the three sections, because each item's
                // rowIndex is offset into this single column. For example, 2 top, 3 middle and 1
                // bottom give 6 rows: middle items are rows 2 to 4 and the bottom item is row 5.
                collectionInfo = CollectionInfo(
                    rowCount = totalCount,
                    columnCount = 1
                )
            }
    ) {
        // There is one reference per section. All three are needed even when a list is empty,
        // because the chain links them together.
        val (topMenu, centerMenu, bottomMenu) = createRefs()

        // Top items section (Haut)
        SectionItems(
            modifier = Modifier.constrainAs(topMenu) {
                // Each section is linked on both sides so createVerticalChain can place it.
                // SpreadInside keeps top items at the top edge, bottom items at the bottom edge,
                // and the middle section between them.
                top.linkTo(parent.top)
                bottom.linkTo(centerMenu.top)
                // The section width follows the parent's constraints, which already exclude the
                // end padding, so every section gets the same width.
                width = androidx.constraintlayout.compose.Dimension.fillToConstraints
            },
            items = topItems,
            itemOffsetExclusif = 0,
            expanded = expanded,
            controller = controller,
            onItemClick = onItemClick,
            onItemFocus = onItemFocus
        )
        // Middle items section (Centre)
        SectionItems(
            modifier = Modifier.constrainAs(centerMenu) {
                // With SpreadInside, this section takes the space left between the top and bottom
                // sections. If the top and bottom lists are empty, it is still centred within that
                // space.
                top.linkTo(topMenu.bottom)
                bottom.linkTo(bottomMenu.top)
                width = androidx.constraintlayout.compose.Dimension.fillToConstraints
            },
            items = middleItems,
            itemOffsetExclusif = topItems.size,
            expanded = expanded,
            controller = controller,
            onItemClick = onItemClick,
            onItemFocus = onItemFocus
        )
        // Bottom items section (Bas)
        SectionItems(
            modifier = Modifier.constrainAs(bottomMenu) {
                top.linkTo(centerMenu.bottom)
                bottom.linkTo(parent.bottom)
                width = androidx.constraintlayout.compose.Dimension.fillToConstraints
            },
            items = bottomItems,
            itemOffsetExclusif = topItems.size + middleItems.size,
            expanded = expanded,
            controller = controller,
            onItemClick = onItemClick,
            onItemFocus = onItemFocus
        )
        // Liaison verticale des trois sections
        createVerticalChain(topMenu, centerMenu, bottomMenu, chainStyle = ChainStyle.SpreadInside)
    }
}

// endregion <<<<< MAIN MENU >>>>>

// region <<<<< SECTION ITEMS >>>>>

/**
 * Affiche un item de menu dans une section (ligne, latéral)
 */
@Composable
fun SectionItem(
    item: LateralMenuState.MenuItem,
    expanded: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The provider is resolved here in composition because the semantics block below is not a
    // composable scope.
    val resourcesProvider = rememberResourcesProvider()
    Row(
        modifier = modifier
            .tvClickable(onClick = onClick, interactionSource = interactionSource)
            .animateContentSize() // animation du changement de taille de l'item
            .clearAndSetSemantics {
                // a11y : rôle bouton
                role = Role.Button
                // Lecture personnalisée du bouton : texte de l'icône et texte de l'item
                val iconLabel = item.icon.enabled?.contentDescription(resourcesProvider)?.let { "$it\n" }.orEmpty()
                val nextText = iconLabel + item.text
                text = AnnotatedString(nextText)
            }, // a11y
        horizontalArrangement = Arrangement.spacedBy(
            space = FtvTheme.spacings.betweenCompMd
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Item icon
        SectionItemIcon(
            source = interactionSource,
            state = item.icon,
            selector = item.stateValue
        )
        // The label is composed only when expanded. animateContentSize on the Row animates the
        // width change when the menu toggles.
        if (expanded) {
            // Item label
            SectionItemLabel(
                text = item.text,
                color = item.textColor
            )
        }
    }
}

// SECTION ITEM : ICON
@Composable
fun SectionItemIcon(
    source: MutableInteractionSource,
    state: ViewState<ImageAccess>,
    selector: ViewSelector,
    modifier: Modifier = Modifier,
) {
    // state
    val selected = selector.selected
    // Focus, selection and enabled flags together choose which image rememberValue returns.
    val enable = selector.enabled
    val focus = selector.focused
    // icon
    val icon = state.rememberValue(focus, selected, enable)
    // button icon
    icon?.let {
        // This is reached only when rememberValue returned an image for the current focus,
        // selection and enabled flags. Otherwise the item shows no icon.
        ButtonIcon(
            type = ButtonIconType.Tertiary(icon, ViewState<Color>(null)),
            size = ButtonIconSize.Medium,
            isActive = selector.selected,
            modifier = modifier,
            source = source
        )
    }

}

// SECTION ITEM : LABEL
@Composable
fun SectionItemLabel(
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    Text(
        modifier = modifier,
        text = text,
        style = FtvTheme.typography.labelSmallBold,
        color = color,
    )
}
// endregion <<<<< SECTION ITEMS >>>>>

// region <<<<< VERTICAL SECTION ITEMS >>>>>

/**
 * Affiche une portion de menu, dans un alignement vertical
 */
@Composable
fun SectionItems(
    expanded: Boolean,
    itemOffsetExclusif: Int,
    items: ImmutableList<LateralMenuState.MenuItem>,
    onItemClick: (LateralMenuState.MenuItem) -> Unit,
    onItemFocus: (LateralMenuState.MenuItem, FocusState) -> Unit,
    controller: FocusMapController,
    modifier: Modifier = Modifier,
) {
    // The items are centred vertically within the height the constraints give the section, with a
    // fixed gap between them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            space = FtvTheme.spacings.aroundComp2xl,
            alignment = Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.Start,
    ) {
        // This modifier chain is applied outside tvClickable, so onFocusChanged sees the focus of
        // the clickable target inside. The id registered here is the key that LateralMenu looks up
        // on entry.
        items.forEachIndexed { index, item ->
            SectionItem(
                // Row index, used for A11y
                modifier = Modifier
                    .semantics {
                        // The offset passed by MainMenu keeps indexes continuous across sections.
                        // The first middle item follows the last top item.
                        collectionItemInfo = CollectionItemInfo(
                            rowIndex = itemOffsetExclusif + index,
                            rowSpan = 1,
                            columnIndex = 0,
                            columnSpan = 1
                        )
                    }
                    .registerFocusable(key = item.id.toString(), focusRequesters = controller)
                    .onFocusChanged { onItemFocus(item, it) },
                item = item,
                expanded = expanded,
                onClick = { onItemClick(item) },
            )
        }
    }
}
// endregion <<<<< VERTICAL SECTION ITEMS >>>>>

// region <<<<< MENU ITEM EXAMPLES >>>>>
fun searchMenuItem(context: Context): LateralMenuState.MenuItem =
    LateralMenuState.MenuItem(
        id = MenuItemId.SEARCH,
        text = context.getString(R.string.lateral_menu_rechercher),
        icon = ViewState(
            ImageAccess.Res(R.drawable.ic_search_outline),
            ImageAccess.Res(R.drawable.ic_search_outline),
            ImageAccess.Res(R.drawable.ic_search_fill),
            ImageAccess.Res(R.drawable.ic_search_outline),
            ImageAccess.Res(R.drawable.ic_search_fill),
        ),
        stateValue = ViewSelector(false, false, true)
    )

/**
 * This is the only example whose selector differs from the others.
 */
fun homeMenuItem(context: Context): LateralMenuState.MenuItem =
    LateralMenuState.MenuItem(
        id = MenuItemId.HOME,
        text = context.getString(R.string.lateral_menu_home),
        icon = ViewState(
            ImageAccess.Res(R.drawable.ic_home_outline),
            ImageAccess.Res(R.drawable.ic_home_outline),
            ImageAccess.Res(R.drawable.ic_home_fill),
            ImageAccess.Res(R.drawable.ic_home_outline),
            ImageAccess.Res(R.drawable.ic_home_fill),
        ),
        stateValue = ViewSelector(true, true, true)
    )

fun channelsMenuItem(context: Context): LateralMenuState.MenuItem =
    LateralMenuState.MenuItem(
        id = MenuItemId.CHANNELS,
        text = context.getString(R.string.lateral_menu_channels),
        icon = ViewState(
            ImageAccess.Res(R.drawable.ic_channels_outline),
            ImageAccess.Res(R.drawable.ic_channels_outline),
            ImageAccess.Res(R.drawable.ic_channels_fill),
            ImageAccess.Res(R.drawable.ic_channels_outline),
            ImageAccess.Res(R.drawable.ic_channels_fill),
        ),
        stateValue = ViewSelector(false, false, true)
    )

fun livesMenuItem(context: Context): LateralMenuState.MenuItem =
    LateralMenuState.MenuItem(
        id = MenuItemId.LIVES,
        text = context.getString(R.string.lateral_menu_lives),
        icon = ViewState(
            ImageAccess.Res(R.drawable.ic_livetv_outline),
            ImageAccess.Res(R.drawable.ic_livetv_outline),
            ImageAccess.Res(R.drawable.ic_livetv_fill),
            ImageAccess.Res(R.drawable.ic_livetv_outline),
            ImageAccess.Res(R.drawable.ic_livetv_fill),
        ),
        stateValue = ViewSelector(false, false, true)
    )

fun myAccountMenuItem(context: Context): LateralMenuState.MenuItem =
    LateralMenuState.MenuItem(
        id = MenuItemId.MY_ACCOUNT,
        text = context.getString(R.string.lateral_menu_my_france_tv),
        icon = ViewState(
            ImageAccess.Res(R.drawable.ic_person_outline),
            ImageAccess.Res(R.drawable.ic_person_outline),
            ImageAccess.Res(R.drawable.ic_person_fill),
            ImageAccess.Res(R.drawable.ic_person_outline),
            ImageAccess.Res(R.drawable.ic_person_fill),
        ),
        stateValue = ViewSelector(false, false, true)
    )

/**
 * This icon carries a content description, so the item is announced with that label before its
 * text.
 */
fun kidsMenuItem(context: Context): LateralMenuState.MenuItem =
    LateralMenuState.MenuItem(
        id = MenuItemId.KIDS,
        text = context.getString(R.string.lateral_menu_kids),
        icon = ViewState(
            ImageAccess.Res(R.drawable.ic_okoo_fill, LabelValue(value = context.getString(R.string.okoo_content_description))),
        ),
        stateValue = ViewSelector(false, false, true)
    )
// endregion <<<<< MENU ITEM EXAMPLES >>>>>
