/*
 * Defines the four label button styles of the blue theme and the shared focus scaling, then groups
 * them into the ButtonLabelTypes set that BlueTheme provides. Each style sets only enabled and
 * focused colors, shares 24dp rounded corners, 24dp by 12dp padding, no minimum width and no outer
 * border, and the styles differ only in fill, inner border and text colors.
 */
package fr.telrobex.login.tv.view.theme.blue

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import fr.telrobex.login.tv.design.label.ButtonLabelType
import fr.telrobex.login.tv.design.label.ButtonLabelTypes
import fr.telrobex.login.tv.design.model.ViewState
import fr.telrobex.login.tv.view.theme.properties.ColorTokens

/**
 * Focused buttons, activated or not, are drawn at 1.1 times their size, so a 200dp wide button
 * grows to 220dp while focused; every other state keeps scale 1.
 */
internal val defaultButtonScale: ViewState<Float> = ViewState(enabled = 1f,
                                                              focused = 1.1f,
                                                              activated = 1f,
                                                              disabled = 1f,
                                                              activatedAndFocus = 1.1f)

/**
 * Only the enabled and focused slots are given here, so the other states take whatever ViewState
 * supplies for them; used for every fill or border meant to stay invisible in both states.
 */
private val transparentColors: ViewState<Color> = ViewState(enabled = Color.Transparent,
                                                            focused = Color.Transparent)

/**
 * Filled button: the fill switches from the action-click color to the action color on focus, the
 * text stays white and no border shows since both widths are zero; with 24dp corners any button up
 * to 48dp tall gets fully rounded ends, because the radius is capped at half the height.
 */
private val primaryLabelType: ButtonLabelType = ButtonLabelType(shape = RoundedCornerShape(24.dp),
                                                                minWidth = 0.dp,
                                                                backgroundColorState = ViewState(enabled = ColorTokens.actionClick,
                                                                                                 focused = ColorTokens.action,),
                                                                innerBorderWidth = 0.dp,
                                                                innerBorderColorState = transparentColors,
                                                                outerBorderColorState = transparentColors,
                                                                outerBorderWidth = 0.dp,
                                                                gapBetweenBorders = 0.dp,
                                                                textColorState = ViewState(enabled = ColorTokens.white,
                                                                                           focused = ColorTokens.white,),
                                                                padding = PaddingValues(horizontal = 24.dp,
                                                                                        vertical = 12.dp),
                                                                scale = defaultButtonScale)

/**
 * Outlined button: the fill stays transparent and a 2dp inner border goes from translucent grey to
 * white on focus, which is the only color change since the text stays grey-white.
 */
private val secondaryLabelType: ButtonLabelType = ButtonLabelType(shape = RoundedCornerShape(24.dp),
                                                                  minWidth = 0.dp,
                                                                  backgroundColorState = transparentColors,
                                                                  innerBorderWidth = 2.dp,
                                                                  innerBorderColorState = ViewState(enabled = ColorTokens.greyWithOpacity,
                                                                                                    focused = ColorTokens.white,),
                                                                  outerBorderColorState = transparentColors,
                                                                  outerBorderWidth = 0.dp,
                                                                  gapBetweenBorders = 0.dp,
                                                                  textColorState = ViewState(enabled = ColorTokens.greyWhite,
                                                                                             focused = ColorTokens.greyWhite,),
                                                                  padding = PaddingValues(horizontal = 24.dp,
                                                                                          vertical = 12.dp),
                                                                  scale = defaultButtonScale)

/**
 * Text-only button until focused: focus fills the background white and switches the text to the
 * black text color so it stays readable on the new white fill.
 */
private val tertiaryLabelType: ButtonLabelType = ButtonLabelType(shape = RoundedCornerShape(24.dp),
                                                                 minWidth = 0.dp,
                                                                 backgroundColorState = ViewState(enabled = Color.Transparent,
                                                                                                  focused = ColorTokens.white,),
                                                                 innerBorderWidth = 0.dp,
                                                                 innerBorderColorState = transparentColors,
                                                                 outerBorderColorState = transparentColors,
                                                                 outerBorderWidth = 0.dp,
                                                                 gapBetweenBorders = 0.dp,
                                                                 textColorState = ViewState(enabled = ColorTokens.white,
                                                                                            focused = ColorTokens.textBlack,),
                                                                 padding = PaddingValues(horizontal = 24.dp,
                                                                                         vertical = 12.dp),
                                                                 scale = defaultButtonScale)

/**
 * Same focus behaviour as the tertiary style, but at rest it shows the blackWith10perOpacity fill
 * behind white text, so the button stays visible without focus.
 */
private val quaternaryLabelType: ButtonLabelType = ButtonLabelType(shape = RoundedCornerShape(24.dp),
                                                                   minWidth = 0.dp,
                                                                   backgroundColorState = ViewState(enabled = ColorTokens.blackWith10perOpacity,
                                                                                                    focused = ColorTokens.white,),
                                                                   innerBorderWidth = 0.dp,
                                                                   innerBorderColorState = transparentColors,
                                                                   outerBorderColorState = transparentColors,
                                                                   outerBorderWidth = 0.dp,
                                                                   gapBetweenBorders = 0.dp,
                                                                   textColorState = ViewState(enabled = ColorTokens.white,
                                                                                              focused = ColorTokens.textBlack,),
                                                                   padding = PaddingValues(horizontal = 24.dp,
                                                                                           vertical = 12.dp),
                                                                   scale = defaultButtonScale)

/**
 * Named arguments make the listing order irrelevant; each slot gets its own style, and all four
 * share defaultButtonScale.
 */
internal val blueButtonLabelTypes: ButtonLabelTypes = ButtonLabelTypes(primary = primaryLabelType,
                                                                       quaternary = quaternaryLabelType,
                                                                       secondary = secondaryLabelType,
                                                                       tertiary = tertiaryLabelType,)
