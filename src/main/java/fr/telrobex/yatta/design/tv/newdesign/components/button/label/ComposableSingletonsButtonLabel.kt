/*
 * Groups sample label buttons, with Secondary and Tertiary each in enabled and focused states,
 * into a composable lambda value.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.label

import androidx.compose.runtime.Composable
import fr.telrobex.yatta.newdesign.FakeInteractionSource

val buttonLabelSamples = @Composable { ButtonLabelsContent() }


@Composable
private fun ButtonLabelsContent() {
    ButtonLabel(label = "Secondary + enabled")
    // Focus is shown by passing a fake focused interaction source, not by real focus.
    ButtonLabel(
        label = "Secondary + focused",
        source = FakeInteractionSource.focused,
    )


    ButtonLabel(
        label = "Tertiary + enabled",
        state = ButtonState.Tertiary,
    )

    ButtonLabel(
        label = "Tertiary + focused",
        state = ButtonState.Tertiary,
        source = FakeInteractionSource.focused,
    )
}
