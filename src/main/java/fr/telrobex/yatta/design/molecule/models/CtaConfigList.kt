/*
 * Wraps NewCtaConfig items; @Immutable lets Compose treat the list as stable.
 */
package fr.telrobex.yatta.design.molecule.models

import androidx.compose.runtime.Immutable

@Immutable
data class CtaConfigList(
    val items: List<NewCtaConfig>,
)
