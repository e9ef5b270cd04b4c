/*
 * Renders a TV settings screen from a view-model state. SettingsScreen collects the view model's
 * state and events and passes them to the stateless SettingsContent, which draws a cropped
 * background image, a heading, an optional subtitle and a list of item labels. ItemList reports
 * clicks as label strings, so onItemTextClick maps each one back to an item id before the view
 * model's onItemClick receives it. The view model also drives a preferences pop-up and handles
 * back presses, while the item list takes focus shortly after composition. Two previews render a
 * state with a subtitle and a state without one.
 */
package fr.telrobex.androidtv.setting.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.tv.newdesign.components.itemlist.ItemList
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

@Composable
fun SettingsScreen(
    topPadding: Dp,
    modifier: Modifier = Modifier,
    model: SettingsViewModel = koinViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates that arrive in the background are picked up on return.
    val state by model.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The Unit key starts this collector once, when the screen enters composition, and cancels it
    // when the screen leaves. Every emitted wrapper opens its pop-up on the hosting activity.
    LaunchedEffect(Unit) {
        model.openDidomiPopup.collect { didomiWrapper ->
            didomiWrapper.showPreferencesPopUp(context as FragmentActivity)
        }
    }
    SettingsContent(
        topPadding,
        state,
        modifier,
    ) { item ->
        model.onItemClick(item)
    }
    // While this screen is composed, system back presses go to the view model instead of the
    // default back dispatch.
    BackHandler { model.onBackPressed() }
}

/**
 * Stateless, so previews can call it with a hand-built SettingsUiState. onItemClick defaults to a
 * no-op, which makes clicks in previews do nothing.
 */
@Composable
fun SettingsContent(
    topPadding: Dp,
    state: SettingsUiState,
    modifier: Modifier = Modifier,
    onItemClick: (item: SettingsUiState.Item.Id) -> Unit = {},
) {
    // remember keeps one FocusRequester across recompositions. The requester is attached to
    // ItemList below and used by the effect at the end of this function.
    val focusRequester = remember { FocusRequester() }
    Box(
        modifier = modifier
            .padding(start = topPadding),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painterResource(R.drawable.img_purple_background),
            null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .padding(
                    horizontal = FtvTheme.spacings.aroundSectionXs,
                    vertical = FtvTheme.spacings.aroundSectionSm,
                ),
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp6xl),
            horizontalAlignment = Alignment.Start
        ) {
            // The heading semantics let accessibility services treat the title as a section
            // heading.
            Text(
                text = stringResource(R.string.settings_title),
                modifier = Modifier
                    .semantics { heading() }
                    .padding(
                        bottom = if (state.subtitle == null) {
                            FtvTheme.spacings.aroundSectionMd
                        } else {
                            0.dp
                        }
                    ),
                style = FtvTheme.typography.headlineTitle1,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
            )
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = FtvTheme.spacings.aroundSectionXs,
                        vertical = FtvTheme.spacings.aroundCompLg,
                    )
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp4xl),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                state.subtitle?.let {
                    Text(
                        text = it,
                        style = FtvTheme.typography.headlineTitle3,
                        color = FtvTheme.colors.fgNeutralStrongestStatic,
                    )
                }
                // Keyed on state.items, so the label list is rebuilt only when a different items
                // value arrives. ItemList receives only the texts, which is why clicks have to be
                // mapped back to ids.
                val itemsText = remember(state.items) { state.items.map { it.text }.toImmutableList() }
                ItemList(
                    items = itemsText,
                    onItemClick = { onItemTextClick(state, onItemClick, it) },
                    modifier = Modifier
                        .focusRequester(focusRequester)
                )
            }
        }
    }
    // Focus the item list shortly after the screen is composed
    LaunchedEffect(Unit) {
        // The effect runs once per entry into composition, not on recomposition. It waits 50 ms
        // before asking the list for focus.
        delay(50)
        focusRequester.requestFocus()
    }
}

// Maps the clicked item text back to its id
private fun onItemTextClick(
    state: SettingsUiState,
    onItemClick: (item: SettingsUiState.Item.Id) -> Unit,
    value: String,
) {
    // firstOrNull makes the first matching label win. If two items shared a label, the earlier
    // item's id would be sent. A label with no match sends nothing.
    state.items.firstOrNull { it.text == value }?.id?.let { onItemClick(it) }
}

/**
 * Renders at a 960 by 540 dp TV-sized viewport with a subtitle. The title therefore gets no extra
 * bottom padding, and the list starts with MANAGE_CONTENTS.
 */
@Preview(heightDp = 540, widthDp = 960)
@Composable
fun ConnectedPreview() {
    SettingsContent(
        topPadding = 0.dp,
        state = SettingsUiState(
            subtitle = "Vous êtes connecté avec votre adresse user@mail.example",
            items = persistentListOf(
                SettingsUiState.Item(
                    id = SettingsUiState.Item.Id.MANAGE_CONTENTS,
                    text = "Gérer mes contenus"
                ),
                SettingsUiState.Item(
                    id = SettingsUiState.Item.Id.AUDIENCE,
                    text = "Politique de confidentialité"
                ),
                SettingsUiState.Item(
                    id = SettingsUiState.Item.Id.LEGAL,
                    text = "Mentions légales"
                ),
                SettingsUiState.Item(
                    id = SettingsUiState.Item.Id.TOS,
                    text = "Conditions d'utilisation"
                ),
            )
        )
    )
}

/**
 * Shows the state without a subtitle. The title keeps its aroundSectionMd bottom padding, and SAS
 * is the first of the five items.
 */
@Preview(heightDp = 540, widthDp = 960)
@Composable
fun NotConnectedPreview() {
    SettingsContent(
        topPadding = 0.dp,
        state = SettingsUiState(
            subtitle = null,
            items = persistentListOf(
                SettingsUiState.Item(
                    id = SettingsUiState.Item.Id.SAS,
                    text = "Choix d’espace au démarrage"
                ),
                SettingsUiState.Item(
                    id = SettingsUiState.Item.Id.MANAGE_CONTENTS,
                    text = "Gérer mes contenus"
                ),
                SettingsUiState.Item(
                    id = SettingsUiState.Item.Id.AUDIENCE,
                    text = "Politique de confidentialité"
                ),
                SettingsUiState.Item(
                    id = SettingsUiState.Item.Id.LEGAL,
                    text = "Mentions légales"
                ),
                SettingsUiState.Item(
                    id = SettingsUiState.Item.Id.TOS,
                    text = "Conditions d'utilisation"
                ),
            )
        )
    )
}
