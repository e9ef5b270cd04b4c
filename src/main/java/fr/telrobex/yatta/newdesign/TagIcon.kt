/*
 * Pairs each tag with a drawable and a string resource from the design module, so the tag can be
 * shown as an icon with a text description.
 */
package fr.telrobex.yatta.newdesign

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.telrobex.yatta.design.R

/**
 * Each entry takes its drawable id first and its string id second.
 */
enum class TagIcon(
    @DrawableRes val drawableResId: Int,
    @StringRes val descriptionResId: Int,
) {
    Minus10(R.drawable.ic_minus_10, R.string.minus_10),
    Minus12(R.drawable.ic_minus_12, R.string.minus_12),
    Minus16(R.drawable.ic_minus_16, R.string.minus_16),
    Minus18(R.drawable.ic_minus_18, R.string.minus_18),
    AudioDescription(R.drawable.ic_audio_description, R.string.audio_description),
    SME(R.drawable.ic_subtitled, R.string.subtitled),
    VersionMultiLanguage(R.drawable.ic_vm, R.string.version_multilanguage),
    Live(R.drawable.ic_bullet_live, R.string.live),
    ExplicitContent(R.drawable.ic_explicit_content, R.string.explicit_content),

}
