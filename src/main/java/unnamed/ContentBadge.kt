/*
 * Each constant pairs a drawable resource with a string resource, so a badge's icon and its
 * description text always come from the same value; code that iterates the badges gets them in
 * declaration order.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

enum class ContentBadge(@DrawableRes val drawableResId: Int, @StringRes val descriptionResId: Int) {
    Minus10(CsaDrawableRes.ic_minus_10, ResourceIds2.badge_minus_10),
    Minus12(CsaDrawableRes.ic_minus_12, ResourceIds2.badge_minus_12),
    Minus16(CsaDrawableRes.ic_minus_16, ResourceIds2.badge_minus_16),
    Minus18(CsaDrawableRes.ic_minus_18, ResourceIds2.badge_minus_18),
    AudioDescription(CsaDrawableRes.ic_audio_description, ResourceIds2.badge_audio_description),
    Subtitled(CsaDrawableRes.ic_subtitled, ResourceIds2.badge_subtitled),
    VersionMultiLanguage(CsaDrawableRes.ic_multi_language, ResourceIds2.badge_multi_language),
    Live(CsaDrawableRes.ic_live, ResourceIds2.badge_live),
    ExplicitContent(CsaDrawableRes.ic_explicit_content, ResourceIds2.badge_explicit_content),
}
