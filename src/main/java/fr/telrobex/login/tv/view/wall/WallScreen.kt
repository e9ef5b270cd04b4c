/*
 * Builds the TV sign-in wall: a title block with an inline logo, placed beside a column of three
 * buttons whose clicks go to a view model. WallScreen gets the view model through a factory built
 * from the current context. It passes only the three click handlers to WallContent. WallContent
 * chooses its size and corner shape depending on whether the wall is shown as a popup. Inside
 * ButtonContainer, the last button reports its measured width into remembered state, and the
 * second button is then given that width; focus goes to the first button when the container enters
 * composition.
 */
package fr.telrobex.login.tv.view.wall

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Text

import fr.telrobex.login.core.utils.extension.capitalized
import fr.telrobex.login.tv.design.base.MainContainer
import fr.telrobex.login.tv.design.label.ButtonLabel
import fr.telrobex.login.tv.di.WallConnexionViewModelFactory
import fr.telrobex.login.tv.view.theme.properties.AppTheme
import fr.telrobex.login.tv.view.theme.properties.localLoginButtonLabelTypes
import fr.telrobex.login.tv.view.theme.properties.localLoginWallIsPopup

import com.telrobex.login.tv.R

/**
 * The default comes from viewModel, so recompositions reuse the instance held by the current
 * owner. Only method references are passed down, which keeps WallContent independent of the view
 * model so the preview can call it directly.
 */
@Composable
fun WallScreen(
    modifier: Modifier = Modifier,
    model: WallConnexionViewModel = viewModel(
        factory = WallConnexionViewModelFactory(LocalContext.current)
    )
) {
    WallContent(
        modifier = modifier,
        onSignUpClick = model::onSignUpButtonClick,
        onSignInClick = model::onSignInButtonClick,
        onSignInLaterClick = model::onSignInLaterButtonClick
    )
}

@Composable
internal fun ButtonContainer(
    modifier: Modifier = Modifier,
    onSignUpClick: () -> Unit,
    onSignInClick: () -> Unit,
    onSignInLaterClick: () -> Unit
) {
    // Widest width in pixels reported by the third button. It is null until the first measurement,
    // so on the first pass the second button keeps its own width.
    val measuredWidth: MutableState<Int?> = remember {
        mutableStateOf(null)
    }
    // Converts the stored pixels to dp with the current density; for example, 300 px at density
    // 2.0 gives Modifier.width(150.dp). With no measurement yet, the plain Modifier leaves the
    // second button unconstrained.
    val minWidthModifier = measuredWidth.value?.let {
        Modifier.width(
            with(
                LocalDensity.current
            ) { it.toDp() }
        )
    } ?: Modifier
    // Remembered so that the same requester survives recomposition and stays attached to the first
    // button.
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            AppTheme.spacings.betweenCompLg,
            Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.Start
    ) {
        ButtonLabel(
            modifier = Modifier
                .focusRequester(focusRequester),
            label = stringResource(id = R.string.register_button).capitalized(),
            type = localLoginButtonLabelTypes.current.secondary,
            onClick = onSignUpClick
        )
        // Writing measuredWidth triggers a recomposition, which resizes this button to the third
        // button's width.
        ButtonLabel(
            label = stringResource(id = R.string.connect_title).capitalized(),
            type = localLoginButtonLabelTypes.current.secondary,
            modifier = minWidthModifier,
            onClick = onSignInClick
        )
        ButtonLabel(
            modifier = Modifier
                .requiredWidthIn(max = Dp.Infinity)
                .onSizeChanged {
                    // The width only ever grows: readings of 280 then 260 keep 280. A null counts
                    // as 0, so the first positive width is always stored.
                    if (it.width > (measuredWidth.value ?: 0)) {
                        measuredWidth.value = it.width
                    }
                },
            label = stringResource(id = R.string.wall_connexion_connect_later).capitalized(),
            type = localLoginButtonLabelTypes.current.quaternary,
            onClick = onSignInLaterClick
        )
    }

    // Give the first button the initial focus
    LaunchedEffect(Unit) {
        // The Unit key never changes, so this runs once per entry into composition. The first
        // button's focusRequester modifier is attached in that same composition.
        focusRequester.requestFocus()
    }
}

@Composable
internal fun TextContainer(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            AppTheme.spacings.betweenComp2xl, Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.Start
    ) {
        val titleText = stringResource(id = R.string.wall_connexion_title)
        // The same key must be used in appendInlineContent and in the inlineContent map, otherwise
        // the logo placeholder has nothing to draw.
        val logoTextId = "imageId"
        // Built once from the title string and cached across recompositions.
        val text = remember {
            buildAnnotatedString {
                append(titleText)
                appendInlineContent(logoTextId)
            }
        }
        val logoContentDescription = stringResource(id = R.string.france_tv_logo)
        // The placeholder reserves a 100 by 17 sp slot, vertically centered on the text line, so
        // it follows the text scale. The image is drawn inside it with 5 dp of start padding.
        val inlineContent = remember {
            mapOf(
                logoTextId to InlineTextContent(
                    Placeholder(
                        width = 100.sp,
                        height = 17.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                    )
                ) {
                    Image(
                        modifier = Modifier
                            .padding(start = 5.dp),
                        painter = painterResource(id = R.drawable.logo_telrobex),
                        contentDescription = logoContentDescription
                    )
                }
            )
        }
        // Overrides the semantics text so accessibility services read the title followed by the
        // logo description, because the inline placeholder adds no text of its own.
        Text(
            modifier = modifier.semantics {
                setSemanticsText(
                    titleText,
                    logoContentDescription,
                    this
                )
            },
            text = text,
            color = AppTheme.colorScheme.textColorPrimary,
            style = AppTheme.typography.headlineTitle2,
            inlineContent = inlineContent
        )
        Text(
            text = stringResource(id = R.string.wall_connexion_subtitle),
            color = AppTheme.colorScheme.textColorPrimary,
            style = AppTheme.typography.labelLargeRegular
        )
    }
}

/**
 * Joins the two strings with a single space into one AnnotatedString; for example, "Title" and
 * "Logo" give "Title Logo".
 */
private fun setSemanticsText(
    titleText: String,
    logoContentDescription: String,
    semantics: SemanticsPropertyReceiver
) {
    val letters = titleText + " " + logoContentDescription
    val annotatedString = AnnotatedString(letters)
    with(semantics) {
        this.text = annotatedString
    }
}

@Composable
internal fun WallContent(
    modifier: Modifier = Modifier,
    onSignUpClick: () -> Unit,
    onSignInClick: () -> Unit,
    onSignInLaterClick: () -> Unit,
) {
    // In popup mode the wall wraps its content and gets rounded corners; otherwise it fills the
    // screen with square corners.
    val mainModifier: Modifier =
        if (localLoginWallIsPopup.current) modifier.wrapContentSize() else modifier.fillMaxSize()
    val type: Shape =
        if (localLoginWallIsPopup.current) RoundedCornerShape(AppTheme.borders.radiusXl) else RectangleShape
    MainContainer(
        modifier = mainModifier,
        shape = type,
        content = {
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(AppTheme.spacings.aroundSectionSm),
                horizontalArrangement = Arrangement.spacedBy(
                    AppTheme.spacings.betweenSection2xs, Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The text sits on the left and the buttons on the right, both centered in the row
                // and separated by the section spacing.
                TextContainer()
                ButtonContainer(
                    onSignUpClick = onSignUpClick,
                    onSignInClick = onSignInClick,
                    onSignInLaterClick = onSignInLaterClick
                )
            }
        }
    )
}

/**
 * Renders the content at 1280 by 720 dp with no-op handlers, so no view model or factory is
 * needed.
 */
@Preview(widthDp = 1280, heightDp = 720)
@Composable
internal fun WallScreenPreview() {
    WallContent(onSignUpClick = {}, onSignInClick = {}, onSignInLaterClick = {})
}
