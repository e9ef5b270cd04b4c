package fr.telrobex.yatta.design.mobile.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import fr.telrobex.yatta.design.extensions.isTablet

/** Whether the app runs on a tablet (the `is_tablet` resource), read in composition. */
@Composable
fun isTablet(): Boolean = LocalContext.current.isTablet()
