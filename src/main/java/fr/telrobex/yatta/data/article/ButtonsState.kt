/*
 * Immutable holder for the CTA configuration, the live count and the tag fields; hasTag and
 * callToAction stay private.
 */
package fr.telrobex.yatta.data.article

import fr.telrobex.common.domain.CallToAction
import fr.telrobex.yatta.design.compose.CtaConfig

data class ButtonsState(
    val ctaConfig: CtaConfig,
    val liveCount: Int,
    val isLMDM: Boolean = false,
    private val hasTag: Boolean = false,
    val tag: String = "",
    private val callToAction: CallToAction? = null
)
