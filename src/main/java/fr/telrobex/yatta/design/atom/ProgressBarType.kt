/*
 * Maps each progress bar kind to the drawable used to render its fill. LIVE and LIVE_OLD get the
 * red drawable, and every other entry shares the blue one.
 */
package fr.telrobex.yatta.design.atom

import androidx.annotation.DrawableRes
import fr.telrobex.yatta.design.R

/**
 * The DrawableRes annotation lets lint flag callers that pass this value where a different
 * resource type is expected.
 */
enum class ProgressBarType(@DrawableRes val progressDrawable: Int) {
    DEFAULT(progressDrawable = R.drawable.default_progressbar_blue),
    LIVE(progressDrawable = R.drawable.default_progressbar_red),
    REPLAY(progressDrawable = R.drawable.default_progressbar_blue),
    ONGOING(progressDrawable = R.drawable.default_progressbar_blue),
    SPONSORED(progressDrawable = R.drawable.default_progressbar_blue),
    UNAVAILABLE(progressDrawable = R.drawable.default_progressbar_blue),
    SAW(progressDrawable = R.drawable.default_progressbar_blue),
    DEFAULT_OLD(progressDrawable = R.drawable.default_progressbar_blue),
    LIVE_OLD(progressDrawable = R.drawable.default_progressbar_red);
}
