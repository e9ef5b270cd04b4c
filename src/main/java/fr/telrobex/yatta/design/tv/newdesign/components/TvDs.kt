package fr.telrobex.yatta.design.tv.newdesign.components

import androidx.compose.ui.unit.Dp

/**
 * TV mock-ups are drawn on a 1920-wide grid; a 1080p TV screen is 960 dp wide. A size read off the
 * mock-up is written `n.dp.tvDs` and becomes half as many dp.
 */
val Dp.tvDs: Dp
    get() = this / 2

/** The same conversion as [tvDs], for callers that pass the mock-up size as an argument. */
@JvmName("tvDsOf")
fun getTvDs(size: Dp): Dp = size.tvDs

/** The same conversion again, called on the size (`518.dp.getTvDs()`), as the settings screens write it. */
@JvmName("tvDsOn")
fun Dp.getTvDs(): Dp = tvDs
