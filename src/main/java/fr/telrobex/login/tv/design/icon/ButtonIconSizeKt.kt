/*
 * Sets the JVM class name for this file's top-level values and defines one fixed ButtonIconSize
 * preset built from spacing and border design tokens.
 */
@file:JvmName("ButtonIconSizeKt")

package fr.telrobex.login.tv.design.icon

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import fr.telrobex.login.tv.view.theme.properties.BorderTokens
import fr.telrobex.login.tv.view.theme.properties.SpacingTokens

/**
 * The icon takes 20dp inside a 36dp button, padded by the small component spacing token.
 */
internal val purpleButtonIconSize = ButtonIconSize(
    size = 36.dp,
    iconSize = 20.dp,
    padding = PaddingValues(SpacingTokens.aroundCompSm),
    innerBorderWidth = BorderTokens.Width4xs,
    outerBorderWidth = BorderTokens.Width3xs,
    outerBorderInnerPadding = 4.dp,
)
