/*
 * Pairs a carousel tab's type with its optional link, compared by both values.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.internal.StabilityInferred
import fr.telrobex.yatta.design.mobile.newdesign.components.tab.TabType

@StabilityInferred(parameters = 1)
data class Tab(val tabType: TabType, val link: String?)
