/*
 * Sets up Glide image requests with no transformation, RGB_565 decoding and at-most downsampling.
 * The target size comes from a dimension resource chosen by ratio code.
 */
package fr.telrobex.yatta.presentation.view.common

import android.content.Context
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import fr.telrobex.yatta.R

fun RequestOptions.withImageRatio(
    context: Context,
    imageRatio: Int
): RequestOptions {
    val dimensions = context.resources
    // Ratio 2 uses the guide replay height dimension as its width.
    val itemWidth = if (imageRatio == 2) {
        dimensions.getDimensionPixelOffset(R.dimen.guide_replay_element_height)
    } else {
        dimensions.getDimensionPixelOffset(R.dimen.card_view_holder_width)
    }
    val requestOptions = this
        .dontTransform()
        .format(DecodeFormat.PREFER_RGB_565)
        .downsample(DownsampleStrategy.AT_MOST)

    // Ratios 1 and 2 get a square override. Other ratios get a height of 0.56 times the width, so
    // width 300 gives height 168.
    when (imageRatio) {
        1, 2 -> requestOptions.override(
            itemWidth
        )

        else -> requestOptions.override(itemWidth, (itemWidth * 0.56f).toInt())
    }
    return requestOptions
}
