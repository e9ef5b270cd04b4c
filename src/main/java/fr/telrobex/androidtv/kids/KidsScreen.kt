/*
 * Renders the kids home screen from the view model's state. An optional age label sits top-start
 * and a logo sits top-end. The playlist content fills the space below the label. Back presses and
 * the ON_START lifecycle event are forwarded to the view model. DataScreen wraps PlayListScreen
 * for real data. LoadingScreen feeds the same PlayListScreen a fixed set of placeholder carousels.
 */
package fr.telrobex.androidtv.kids

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.ageselection.applyOkooBackground
import fr.telrobex.androidtv.common.presentation.base.PlayListScreen
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.preview.carouselCategoryPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselMeaPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegularPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselTopTenPlaceholder
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel

@Composable
fun KidsScreen(
    startPadding: Dp,
    modifier: Modifier = Modifier,
    model: KidsViewModel = koinViewModel()
) {
    // Collection follows the lifecycle, so updates are only gathered while the screen is at least
    // started.
    val state by model.state.collectAsStateWithLifecycle()

    // Remembered so the same requester stays attached to the layout across recompositions.
    val requester = remember { FocusRequester() }
    // The whole layout is one focus group, so D-pad focus search treats the label, logo and
    // content as a unit.
    val layoutModifier = modifier.padding(start = startPadding)
        .applyOkooBackground()
        .fillMaxSize()
        .focusRequester(requester)
        .focusGroup()

    ConstraintLayout(modifier = layoutModifier) {
        // All three references are created on every pass, even when the age label is not shown.
        val (ageLabelRef, logoRef, contentRef) = createRefs()

        // With a null label no Text is emitted, yet the content below is still linked to this
        // reference's bottom edge.
        state.ageLabel?.let { label ->
            Text(
                text = label,
                modifier = Modifier
                    .padding(start = 80.dp.tvDs, top = 96.dp.tvDs, bottom = 30.dp.tvDs)
                    .constrainAs(ageLabelRef, ConstrainTopStart),
                color = Color.White,
                style = FtvTheme.typography.headlineTitle1,
            )
        }

        // Padding is applied inside the fixed width, so the image gets 300 − 2 × 56 = 188 dp of
        // width, with both values passed through tvDs.
        Image(
            painter = painterResource(id = R.drawable.ic_logo_okoo_long),
            contentDescription = null,
            modifier = Modifier
                .width(300.dp.tvDs)
                .padding(all = 56.dp.tvDs)
                .constrainAs(logoRef, ConstrainTopEnd)
        )

        // Keyed on the reference so the same constraint object is reused across recompositions and
        // is rebuilt only if the reference changes.
        val belowAgeLabel = remember(ageLabelRef) { ConstrainBelowReference(ageLabelRef) }
        DataScreen(
            state = state.tvUiState,
            modifier = Modifier.constrainAs(contentRef, belowAgeLabel)
        )
    }

    // Intercepts system back while this screen is composed and lets the view model decide what
    // happens.
    BackHandler { handleBackPress(model) }

    // The lifecycle owner's events are routed to a helper that reacts only to start.
    OnLifecycleEvent { _, event -> handleLifecycleEvent(model, event) }
}

@Composable
fun DataScreen(state: TvUiState, modifier: Modifier = Modifier) {
    // No header content before the list and zero padding around sections, so the carousels sit
    // directly under the age label area.
    PlayListScreen(
        state = state,
        modifier = modifier,
        beforeListContent = { _, _ -> },
        aroundSectionPadding = PaddingValues(0.dp),
    )
}

@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    // Builds a fixed Success state of eight placeholder carousels (featured, regular, category,
    // top-ten mixes), so the loading view has the same shape as real content.
    val uiState = TvUiState.Success(
        items = persistentListOf(
            TvUiState.Success.SuccessItem.Carousel(carouselMeaPlaceholder()),
            TvUiState.Success.SuccessItem.Carousel(
                carouselRegularPlaceholder(
                    title = "Carousel regular"
                )
            ),
            TvUiState.Success.SuccessItem.Carousel(carouselCategoryPlaceholder()),
            TvUiState.Success.SuccessItem.Carousel(
                carouselMeaPlaceholder(
                    title = "Notre selection"
                )
            ),
            TvUiState.Success.SuccessItem.Carousel(
                carouselRegularPlaceholder(
                    title = "En direct sur les chaines"
                )
            ),
            TvUiState.Success.SuccessItem.Carousel(carouselTopTenPlaceholder()),
            TvUiState.Success.SuccessItem.Carousel(
                carouselRegularPlaceholder(
                    title = "C'est dans votre liste"
                )
            ),
            TvUiState.Success.SuccessItem.Carousel(
                carouselRegularPlaceholder(
                    title = "Ca pourrait vous interesser"
                )
            )
        ).toImmutableList()
    )
    // Empty PaddingValues gives zero content padding on every side.
    PlayListScreen(
        state = uiState,
        modifier = modifier,
        contentPadding = PaddingValues()
    )
}

private fun handleLifecycleEvent(model: KidsViewModel, event: Lifecycle.Event) {
    // Every event other than ON_START is ignored.
    when (event) {
        Lifecycle.Event.ON_START -> model.onStart()
        else -> {}
    }
}

private fun handleBackPress(model: KidsViewModel) {
    model.onBackPressed()
}
