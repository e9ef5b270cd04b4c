/*
 * Builds two composable lambdas, each created once and stored on a singleton object, that draw a
 * row of two ButtonChannel logos for use inside a Column. Each lambda calls a private ColumnScope
 * extension, which lays out a Row and gives every ButtonChannel a DiffusionLogos logo and a no-op
 * click handler. In the first row each button keeps its own width. In the second the width is
 * split evenly by weight. In both rows only the first button gets FakeInteractionSource.pressed,
 * so it is drawn beside a button that uses the default.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.newdesign.FakeInteractionSource

internal object ComposableSingletonsButtonChannelKt {
    /**
     * The integer key matches the digits in the property name and identifies this lambda to the
     * Compose runtime. The cast gives the lambda its runtime shape of ColumnScope receiver,
     * Composer and Int change flags, which is why the unchecked-cast warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$67003032` = composableLambdaInstance(
        67003032,
        false,
        @Composable { scope: ColumnScope -> scope.`ComponentPreview$channelRow`() },
    ) as Function3<ColumnScope, Composer, Int, Unit>

    /**
     * This key is negative, so the property name writes its minus sign as an underscore.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$_1464651883` = composableLambdaInstance(
        -1464651883,
        false,
        @Composable { scope: ColumnScope -> scope.`ComponentPreview$weightedChannelRow`() },
    ) as Function3<ColumnScope, Composer, Int, Unit>

    @Composable
    private fun ColumnScope.`ComponentPreview$channelRow`() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            ButtonChannel(
                logo = DiffusionLogos.FRANCE2.roundSquareLogo,
                onClickListener = ::`ComponentPreview$onFrance2Click`,
                interactionSource = FakeInteractionSource.pressed,
            )
            ButtonChannel(
                logo = DiffusionLogos.FRANCE3.roundSquareLogo,
                onClickListener = ::`ComponentPreview$onFrance3Click`,
            )
        }
    }

    // Preview click handler, intentionally a no-op.
    private fun `ComponentPreview$onFrance2Click`() {
    }

    // Preview click handler, intentionally a no-op.
    private fun `ComponentPreview$onFrance3Click`() {
    }

    @Composable
    private fun ColumnScope.`ComponentPreview$weightedChannelRow`() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons take weight 1f and so share equally the width left after the 16.dp gap:
            // a 336.dp row leaves 320.dp, giving each button 160.dp.
            ButtonChannel(
                logo = DiffusionLogos.FRANCE4.roundSquareLogo,
                onClickListener = ::`ComponentPreview$onFrance4Click`,
                modifier = Modifier.weight(1f),
                interactionSource = FakeInteractionSource.pressed,
            )
            ButtonChannel(
                logo = DiffusionLogos.FRANCE5.roundSquareLogo,
                onClickListener = ::`ComponentPreview$onFrance5Click`,
                modifier = Modifier.weight(1f),
            )
        }
    }

    // Preview click handler, intentionally a no-op.
    private fun `ComponentPreview$onFrance4Click`() {
    }

    // Preview click handler, intentionally a no-op.
    private fun `ComponentPreview$onFrance5Click`() {
    }
}
