/*
 * Ten ranks, each pairing a drawable resource with a string resource for its content description.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * rank holds a drawable id, not a number.
 */
enum class Rank(@DrawableRes val rank: Int, @StringRes val contentDescription: Int) {

    /**
     * Declaration order sets the ordinal, from One at 0 to Ten at 9, so reordering entries changes
     * ordinals and values() order.
     */
    One(CsaDrawableRes.rank_one, ResourceIds2.rank_one_description),
    Two(CsaDrawableRes.rank_two, ResourceIds2.rank_two_description),
    Three(CsaDrawableRes.rank_three, ResourceIds2.rank_three_description),
    Four(CsaDrawableRes.rank_four, ResourceIds2.rank_four_description),
    Five(CsaDrawableRes.rank_five, ResourceIds2.rank_five_description),
    Six(CsaDrawableRes.rank_six, ResourceIds2.rank_six_description),
    Seven(CsaDrawableRes.rank_seven, ResourceIds2.rank_seven_description),
    Eight(CsaDrawableRes.rank_eight, ResourceIds2.rank_eight_description),
    Nine(CsaDrawableRes.rank_nine, ResourceIds2.rank_nine_description),
    Ten(CsaDrawableRes.rank_ten, ResourceIds2.rank_ten_description);

}
