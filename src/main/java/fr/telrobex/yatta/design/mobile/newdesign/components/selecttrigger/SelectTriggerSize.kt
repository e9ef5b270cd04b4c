/*
 * Defines the two select trigger sizes as a sealed set of objects whose item spacing and paddings
 * are read from FtvTheme.spacings. Each getter is composable, so these values can only be read
 * from composable code.
 */
@file:Suppress("INAPPLICABLE_JVM_NAME")

package fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Because the class is sealed, an exhaustive when over it needs only the Large and Medium
 * branches.
 */
sealed class SelectTriggerSize {
    /**
     * JvmName fixes the getter's JVM name; the file-level suppression silences the warning this
     * annotation raises on abstract and overriding members.
     */
    @get:JvmName("getItemSpacing")
    @get:Composable
    abstract val itemSpacing: Dp
    @get:JvmName("getPaddingVertical")
    @get:Composable
    abstract val paddingVertical: Dp
    @get:JvmName("getPaddingLeft")
    @get:Composable
    abstract val paddingLeft: Dp
    @get:JvmName("getPaddingRight")
    @get:Composable
    abstract val paddingRight: Dp

    data object Large : SelectTriggerSize() {
        @get:JvmName("getItemSpacing")
        override val itemSpacing: Dp @Composable get() = FtvTheme.spacings.betweenCompMd
        @get:JvmName("getPaddingVertical")
        override val paddingVertical: Dp @Composable get() = FtvTheme.spacings.aroundCompLg
        @get:JvmName("getPaddingLeft")
        override val paddingLeft: Dp @Composable get() = FtvTheme.spacings.aroundComp2xl
        @get:JvmName("getPaddingRight")
        override val paddingRight: Dp @Composable get() = FtvTheme.spacings.aroundCompXl
    }

    /**
     * Shares the betweenCompMd item spacing with Large; only the padding tokens differ.
     */
    data object Medium : SelectTriggerSize() {
        @get:JvmName("getItemSpacing")
        override val itemSpacing: Dp @Composable get() = FtvTheme.spacings.betweenCompMd
        @get:JvmName("getPaddingVertical")
        override val paddingVertical: Dp @Composable get() = FtvTheme.spacings.aroundCompMd
        @get:JvmName("getPaddingLeft")
        override val paddingLeft: Dp @Composable get() = FtvTheme.spacings.aroundCompXl
        @get:JvmName("getPaddingRight")
        override val paddingRight: Dp @Composable get() = FtvTheme.spacings.aroundCompLg
    }
}
