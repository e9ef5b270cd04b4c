/*
 * Builds the age-selection screen inside a ConstraintLayout scope: a full-screen background for
 * the selected age, a title, a subtitle below it and the scrollable age list. The selected index
 * and the animation flag are remembered here and passed to AgeSelectionContent, which shares them
 * with the item content. After each composition, a SideEffect copies the scope's constraints and
 * either seeds the two constraint-set states or, once both are set, sends the copy through the
 * channel.
 */
package fr.telrobex.androidtv.ageselection

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import coil3.compose.rememberAsyncImagePainter
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.PositionFocusedItemInLazyLayout
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.channels.Channel

/**
 * Holds the layout's shared states, its scope and its data so that invoke can serve as the
 * ConstraintLayout content.
 */
class AgeSelectionConstraintLayoutContent(
    private val contentComposed: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val constraintScope: ConstraintLayoutScope,
    private val constraintSetChannel: Channel<RawConstraintSet>,
    private val firstConstraintSet: MutableState<RawConstraintSet?>,
    private val secondConstraintSet: MutableState<RawConstraintSet?>,
    private val ageItems: ImmutableList<AgeSelectionUIItem>,
    private val initialAgeIndex: Int,
    private val isLoading: Boolean,
) {

    @Composable
    operator fun invoke() {
        contentComposed.value = Unit
        // Only the Unknown state is changed; a source that is already set is left as it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the refs and constraints from the previous pass; this must run before createRefs
        // so the refs are created anew.
        constraintScope.reset()
        with(constraintScope) {
            val (backgroundRef, backgroundRef1, backgroundRef2) = createRefs()
            // The guideline sits 40% up from the bottom, for example 648 px from the top on a 1080
            // px tall screen, and is passed to AgeSelectionContent.
            val anchorRef = createGuidelineFromBottom(0.4f)

            val systemAnimationsDisabled = remember { mutableStateOf(false) }
            val ageIndex = remember { mutableIntStateOf(initialAgeIndex) }
            // remember runs once per item position, so each item keeps its FocusRequester only
            // while the list's size and order stay the same.
            val focusRequesters = ageItems.map { remember { FocusRequester() } }

            // getOrNull gives null for an empty list or an out-of-range index, and then no
            // background is drawn.
            val contentDescription1 = ageItems.getOrNull(ageIndex.intValue)
            val painter = contentDescription1?.background
            if (painter != null) {
                val painter1 = rememberAsyncImagePainter(painter)
                Image(
                    painter = painter1,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )
            }

            val contentDescription2 = stringResource(R.string.screen_age_selection_title)
            val typographyT = FtvTheme.typography.headlineTitle1
            val padding5 = Modifier.padding(start = 80.dp.tvDs, top = 96.dp.tvDs)
            Text(
                text = contentDescription2,
                modifier = padding5.constrainAs(backgroundRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                color = Color.White,
                style = typographyT,
            )

            val contentDescription3 = stringResource(R.string.screen_age_selection_subtitle)
            val typographyT1 = FtvTheme.typography.headlineTitle3
            val padding3 = Modifier.padding(80.dp.tvDs)
            Text(
                text = contentDescription3,
                modifier = padding3.constrainAs(backgroundRef1) {
                    // The subtitle hangs below the title and shares its start; the title's padding
                    // is part of the box it is constrained to.
                    top.linkTo(backgroundRef.bottom)
                    start.linkTo(backgroundRef.start)
                },
                color = Color.White,
                style = typographyT1,
            )

            val state = rememberLazyListState()
            PositionFocusedItemInLazyLayout(0.5f, 0.5f) {
                AgeSelectionContent(
                    constraintScope, backgroundRef2, anchorRef, state, ageItems, isLoading, focusRequesters,
                    ageIndex, systemAnimationsDisabled
                )
            }

            // Runs once on entering composition and scrolls to the saved index, so that item is
            // composed and can take focus in IndexedItemContent.
            LaunchedEffect(Unit) {
                state.scrollToItem(ageIndex.intValue)
            }
        }
        // The first constraint set seeds both states; later ones are sent through the channel.
        SideEffect {
            // The container is cloned so the next composition's reset does not change this
            // snapshot.
            val instance = RawConstraintSet(constraintScope.containerObject.clone())
            // trySend does not suspend, so it can be called from the non-suspending SideEffect.
            if (firstConstraintSet.value != null && secondConstraintSet.value != null) {
                constraintSetChannel.trySend(instance)
            } else {
                firstConstraintSet.value = instance
                secondConstraintSet.value = firstConstraintSet.value
            }
        }
    }
}
