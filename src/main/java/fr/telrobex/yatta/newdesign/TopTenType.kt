/*
 * Maps ranks one through ten to a number drawable and a content-description string from the design
 * module.
 */
package fr.telrobex.yatta.newdesign

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.telrobex.yatta.design.R

/**
 * Despite its name, rank holds a drawable resource id, not a number. The numeric rank follows
 * declaration order, so ordinal + 1 gives it; for example, Three has ordinal 2.
 */
enum class TopTenType(@DrawableRes val rank: Int, @StringRes val contentDescription: Int) {
    One(R.drawable.ic_number_one, R.string.top_ten_one_content_description),
    Two(R.drawable.ic_number_two, R.string.top_ten_two_content_description),
    Three(R.drawable.ic_number_three, R.string.top_ten_three_content_description),
    Four(R.drawable.ic_number_four, R.string.top_ten_four_content_description),
    Five(R.drawable.ic_number_five, R.string.top_ten_five_content_description),
    Six(R.drawable.ic_number_six, R.string.top_ten_six_content_description),
    Seven(R.drawable.ic_number_seven, R.string.top_ten_seven_content_description),
    Eight(R.drawable.ic_number_eight, R.string.top_ten_eight_content_description),
    Nine(R.drawable.ic_number_nine, R.string.top_ten_nine_content_description),
    Ten(R.drawable.ic_number_ten, R.string.top_ten_ten_content_description),
}
