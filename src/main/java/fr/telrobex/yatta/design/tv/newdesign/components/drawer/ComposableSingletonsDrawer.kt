package fr.telrobex.yatta.design.tv.newdesign.components.drawer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonState

// Drawer content filled with short placeholder texts
internal val drawerMinimumContent: @Composable () -> Unit = {
    DrawerContent(
        "Dolor Sit Amet Consectetur",
        "Lorem ipsum dolor sit amet dolor",
        "Lorem ipsum dolor sit amet, consectetur.",
        "Lorem ipsum dolor sit amet, consectetur",
        DrawerButtonState("Label", {}, ButtonState.Secondary),
        Modifier,
        DrawerButtonState("Label", {}, ButtonState.Secondary),
    )
}

// Drawer content filled with long placeholder texts
internal val drawerMaximumContent: @Composable () -> Unit = {
    DrawerContent(
        "Dolor Sit Amet Consectetur Adipiscing Elit",
        "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Sed do eiusmod tempor incididunt ut.",
        "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmec tempor...",
        "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt.",
        DrawerButtonState("Label", {}, ButtonState.Secondary),
        Modifier,
        DrawerButtonState("Label", {}, ButtonState.Secondary),
    )
}
