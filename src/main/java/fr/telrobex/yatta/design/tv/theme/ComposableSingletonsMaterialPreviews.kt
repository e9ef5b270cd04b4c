/*
 * Holds reassignable composable lambdas that each render Material 3 components with fixed values
 * and empty callbacks, for use as preview content. The two button lambdas pass the row-scoped text
 * lambdas as their content. They read those properties when invoked, so reassigning a content
 * lambda changes what its button shows on the next composition.
 */
package fr.telrobex.yatta.design.tv.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable

// Composable lambdas used by the Material component previews.
internal object `ComposableSingletons$MaterialPreviewsKt` {

    internal var `lambda$1834864200`: @Composable () -> Unit = {
        Text("Test")
    }

    /**
     * The empty onValueChange discards every edit, so the field keeps showing "Test".
     */
    internal var `lambda$877903404`: @Composable () -> Unit = {
        TextField(value = "Test", onValueChange = {})
    }

    internal var `lambda$87256298`: @Composable () -> Unit = {
        OutlinedTextField(value = "Test", onValueChange = {})
    }

    /**
     * Emits a checked and an unchecked switch so both states appear in one preview.
     */
    internal var `lambda$632847951`: @Composable () -> Unit = {
        Switch(checked = true, onCheckedChange = {})
        Switch(checked = false, onCheckedChange = {})
    }

    /**
     * Same pairing as the switches: one checked and one unchecked checkbox.
     */
    internal var `lambda$_1541065506`: @Composable () -> Unit = {
        Checkbox(checked = true, onCheckedChange = {})
        Checkbox(checked = false, onCheckedChange = {})
    }

    // Content of the preview button.
    internal var `lambda$96588637`: @Composable RowScope.() -> Unit = {
        Text("Test")
    }

    internal var `lambda$89780557`: @Composable () -> Unit = {
        Button(onClick = {}, content = `lambda$96588637`)
    }

    // Content of the preview outlined button.
    internal var `lambda$_186862947`: @Composable RowScope.() -> Unit = {
        Text("Test")
    }

    internal var `lambda$_2141131953`: @Composable () -> Unit = {
        OutlinedButton(onClick = {}, content = `lambda$_186862947`)
    }
}
